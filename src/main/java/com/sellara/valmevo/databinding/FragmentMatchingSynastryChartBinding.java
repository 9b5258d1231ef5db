/*
 * Binds the fragment_matching_synastry_chart layout, whose root is a NestedScrollView. It holds a
 * content RelativeLayout, a ProgressBar, a chart ImageView and seven pairs of profile TextViews;
 * each field without a suffix has a counterpart ending in 2. The inflate overloads inflate the
 * layout and then defer to bind, as does a caller that already holds the view tree. bind resolves
 * all seventeen ids in a fixed order and builds the binding only if none are missing. Otherwise it
 * throws a NullPointerException naming the first absent id. Every field is final and is assigned
 * once in the private constructor.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMatchingSynastryChartBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * content and loader are separate views, so callers can switch between them independently;
     * nothing in this class sets their visibility.
     */
    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final ImageView natalWheelChart;

    @NonNull
    public final TextView profiledate;

    @NonNull
    public final TextView profiledate2;

    @NonNull
    public final TextView profilelat;

    @NonNull
    public final TextView profilelat2;

    @NonNull
    public final TextView profilelong;

    @NonNull
    public final TextView profilelong2;

    @NonNull
    public final TextView profilename;

    @NonNull
    public final TextView profilename2;

    @NonNull
    public final TextView profileplace;

    @NonNull
    public final TextView profileplace2;

    @NonNull
    public final TextView profiletime;

    @NonNull
    public final TextView profiletime2;

    @NonNull
    public final TextView profiletimezone;

    @NonNull
    public final TextView profiletimezone2;

    /**
     * Fourteen parameters are TextViews, arranged as name and name2 pairs. Swapping two of them in
     * bind's call would compile and would point a field at the wrong view, so the argument order
     * must track this list exactly.
     */
    private FragmentMatchingSynastryChartBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout content,
            @NonNull ProgressBar loader, @NonNull ImageView natalWheelChart, @NonNull TextView profiledate,
            @NonNull TextView profiledate2, @NonNull TextView profilelat, @NonNull TextView profilelat2,
            @NonNull TextView profilelong, @NonNull TextView profilelong2, @NonNull TextView profilename,
            @NonNull TextView profilename2, @NonNull TextView profileplace, @NonNull TextView profileplace2,
            @NonNull TextView profiletime, @NonNull TextView profiletime2, @NonNull TextView profiletimezone,
            @NonNull TextView profiletimezone2) {
        this.rootView = rootView;
        this.content = content;
        this.loader = loader;
        this.natalWheelChart = natalWheelChart;
        this.profiledate = profiledate;
        this.profiledate2 = profiledate2;
        this.profilelat = profilelat;
        this.profilelat2 = profilelat2;
        this.profilelong = profilelong;
        this.profilelong2 = profilelong2;
        this.profilename = profilename;
        this.profilename2 = profilename2;
        this.profileplace = profileplace;
        this.profileplace2 = profileplace2;
        this.profiletime = profiletime;
        this.profiletime2 = profiletime2;
        this.profiletimezone = profiletimezone;
        this.profiletimezone2 = profiletimezone2;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMatchingSynastryChartBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching. The caller receives a detached root to add where
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchingSynastryChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than the parent, so bind
        // gets the view it expects. If attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_matching_synastry_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMatchingSynastryChartBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The sequence runs content, loader, natalWheelChart, then each profile field followed
            // by its counterpart ending in 2. For example, if everything up to profilelat exists
            // but profilelat2 is absent, the loop of checks stops there and the message names
            // profilelat2, whatever else is also missing.
            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.natalWheelChart;
            ImageView natalWheelChart = ViewBindings.findChildViewById(rootView, id);
            if (natalWheelChart == null) {
                break missingId;
            }

            id = R.id.profiledate;
            TextView profiledate = ViewBindings.findChildViewById(rootView, id);
            if (profiledate == null) {
                break missingId;
            }

            id = R.id.profiledate2;
            TextView profiledate2 = ViewBindings.findChildViewById(rootView, id);
            if (profiledate2 == null) {
                break missingId;
            }

            id = R.id.profilelat;
            TextView profilelat = ViewBindings.findChildViewById(rootView, id);
            if (profilelat == null) {
                break missingId;
            }

            id = R.id.profilelat2;
            TextView profilelat2 = ViewBindings.findChildViewById(rootView, id);
            if (profilelat2 == null) {
                break missingId;
            }

            id = R.id.profilelong;
            TextView profilelong = ViewBindings.findChildViewById(rootView, id);
            if (profilelong == null) {
                break missingId;
            }

            id = R.id.profilelong2;
            TextView profilelong2 = ViewBindings.findChildViewById(rootView, id);
            if (profilelong2 == null) {
                break missingId;
            }

            id = R.id.profilename;
            TextView profilename = ViewBindings.findChildViewById(rootView, id);
            if (profilename == null) {
                break missingId;
            }

            id = R.id.profilename2;
            TextView profilename2 = ViewBindings.findChildViewById(rootView, id);
            if (profilename2 == null) {
                break missingId;
            }

            id = R.id.profileplace;
            TextView profileplace = ViewBindings.findChildViewById(rootView, id);
            if (profileplace == null) {
                break missingId;
            }

            id = R.id.profileplace2;
            TextView profileplace2 = ViewBindings.findChildViewById(rootView, id);
            if (profileplace2 == null) {
                break missingId;
            }

            id = R.id.profiletime;
            TextView profiletime = ViewBindings.findChildViewById(rootView, id);
            if (profiletime == null) {
                break missingId;
            }

            id = R.id.profiletime2;
            TextView profiletime2 = ViewBindings.findChildViewById(rootView, id);
            if (profiletime2 == null) {
                break missingId;
            }

            id = R.id.profiletimezone;
            TextView profiletimezone = ViewBindings.findChildViewById(rootView, id);
            if (profiletimezone == null) {
                break missingId;
            }

            id = R.id.profiletimezone2;
            TextView profiletimezone2 = ViewBindings.findChildViewById(rootView, id);
            if (profiletimezone2 == null) {
                break missingId;
            }

            // The cast requires a NestedScrollView root; a different root type fails with
            // ClassCastException instead of the missing-view message.
            return new FragmentMatchingSynastryChartBinding((NestedScrollView) rootView, content, loader,
                    natalWheelChart, profiledate, profiledate2, profilelat, profilelat2, profilelong, profilelong2,
                    profilename, profilename2, profileplace, profileplace2, profiletime, profiletime2, profiletimezone,
                    profiletimezone2);
        }
        // Reached only through a break, with id set to the first missing view. Its resource name
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
