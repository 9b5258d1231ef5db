/*
 * Binds the fragment_matching_synastry_interpretation layout: a NestedScrollView root with one
 * required LinearLayout whose id is parent. The inflate overloads and direct callers all go
 * through bind, which throws a NullPointerException naming that id if it is absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMatchingSynastryInterpretationBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * This field is a view inside the layout and has nothing to do with the inflate parameter that
     * is also called parent.
     */
    @NonNull
    public final LinearLayout parent;

    private FragmentMatchingSynastryInterpretationBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout parent) {
        this.rootView = rootView;
        this.parent = parent;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMatchingSynastryInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchingSynastryInterpretationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent is the optional container argument, not the field. It is used only for
        // layout params and, if attachToParent is true, to add the root, which then requires it to
        // be non-null.
        View root = inflater.inflate(R.layout.fragment_matching_synastry_interpretation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMatchingSynastryInterpretationBinding bind(@NonNull View rootView) {
        // With a single required view, a plain check replaces the labelled block used when there
        // are several.
        int id = R.id.parent;
        LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
        if (parent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException unless the root is a NestedScrollView.
        return new FragmentMatchingSynastryInterpretationBinding((NestedScrollView) rootView, parent);
    }
}
