/*
 * Binds the fragment_matching_synastry_overlay layout, a ConstraintLayout root holding one
 * required RecyclerView. Both inflate overloads inflate the layout detached, attach it if asked,
 * and pass it to bind. bind returns a binding when recyclerViewOverlay is found and otherwise
 * throws a NullPointerException naming its id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMatchingSynastryOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewOverlay;

    private FragmentMatchingSynastryOverlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerViewOverlay) {
        this.rootView = rootView;
        this.recyclerViewOverlay = recyclerViewOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMatchingSynastryOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchingSynastryOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root because attachToRoot is false. A true attachToParent with a null
        // parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_matching_synastry_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMatchingSynastryOverlayBinding bind(@NonNull View rootView) {
        // One view needs only one check, so no labelled block is needed to track which id failed.
        int id = R.id.recyclerViewOverlay;
        RecyclerView recyclerViewOverlay = ViewBindings.findChildViewById(rootView, id);
        if (recyclerViewOverlay == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout causes a ClassCastException here.
        return new FragmentMatchingSynastryOverlayBinding((ConstraintLayout) rootView, recyclerViewOverlay);
    }
}
