/*
 * Binds the fragment_natal_aspects_chart layout, a NestedScrollView root holding two title
 * TextViews, a FrameLayout and a LinearLayout. Inflating goes through bind, as does a caller that
 * already holds the view tree. bind resolves the four ids in order, builds the binding only if all
 * exist, and otherwise throws a NullPointerException naming the first missing one.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNatalAspectsChartBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView aspectsTitle;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout legends;

    @NonNull
    public final TextView planetsTitle;

    /**
     * aspectsTitle and planetsTitle are both TextView, so bind must pass them in this order; the
     * compiler would accept a swap.
     */
    private FragmentNatalAspectsChartBinding(@NonNull NestedScrollView rootView, @NonNull TextView aspectsTitle,
            @NonNull FrameLayout frame, @NonNull LinearLayout legends, @NonNull TextView planetsTitle) {
        this.rootView = rootView;
        this.aspectsTitle = aspectsTitle;
        this.frame = frame;
        this.legends = legends;
        this.planetsTitle = planetsTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNatalAspectsChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNatalAspectsChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the return value. Attaching is done
        // afterwards and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_natal_aspects_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNatalAspectsChartBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order is aspectsTitle, frame, legends, planetsTitle. For example, if frame is
            // missing, id is R.id.frame at the break and legends and planetsTitle are never
            // checked.
            id = R.id.aspectsTitle;
            TextView aspectsTitle = ViewBindings.findChildViewById(rootView, id);
            if (aspectsTitle == null) {
                break missingId;
            }

            id = R.id.frame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.legends;
            LinearLayout legends = ViewBindings.findChildViewById(rootView, id);
            if (legends == null) {
                break missingId;
            }

            id = R.id.planetsTitle;
            TextView planetsTitle = ViewBindings.findChildViewById(rootView, id);
            if (planetsTitle == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a NestedScrollView.
            return new FragmentNatalAspectsChartBinding((NestedScrollView) rootView, aspectsTitle, frame, legends,
                    planetsTitle);
        }
        // Only reached after a break; the resource name identifies the missing view in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
