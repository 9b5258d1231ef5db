/*
 * Binds the fragment_matching_synastry_aspects layout, which holds two TextViews, a header
 * LinearLayout and a RecyclerView under a ConstraintLayout root. Callers either inflate the layout
 * or call bind on a view tree they already have. Both routes go through bind, which constructs the
 * object only when all four ids resolve.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMatchingSynastryAspectsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView first;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView second;

    /**
     * Only bind calls this. first and second are both TextView, so their argument order in bind
     * must match these parameters, or the compiler would not catch the swap.
     */
    private FragmentMatchingSynastryAspectsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView first,
            @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView, @NonNull TextView second) {
        this.rootView = rootView;
        this.first = first;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.second = second;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMatchingSynastryAspectsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the returned root has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchingSynastryAspectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the layout's own root comes back. When attachToParent is true the
        // root is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_matching_synastry_aspects, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMatchingSynastryAspectsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Checks go first, headerLayout, recyclerView, second. For example, if first exists
            // but headerLayout does not, the exception names headerLayout and the later ids are
            // never looked up.
            id = R.id.first;
            TextView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.second;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentMatchingSynastryAspectsBinding((ConstraintLayout) rootView, first, headerLayout,
                    recyclerView, second);
        }
        // id holds the first absent view here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
