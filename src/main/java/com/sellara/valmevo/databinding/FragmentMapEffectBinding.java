/*
 * Holds typed references to the thirteen views of the fragment_map_effect layout, mostly
 * LinearLayout rows and CheckBoxes, under a ConstraintLayout root. Callers either inflate the
 * layout through one of the two inflate overloads or call bind on a view tree they already have.
 * Both paths go through bind. bind looks each view up by id and builds the binding only if every
 * one exists; otherwise it throws a NullPointerException that names the first view it could not
 * find. The fields are final and are set once in the constructor.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMapEffectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout blackWhite;

    @NonNull
    public final CheckBox blackWhiteCheck;

    @NonNull
    public final TextView blueTxt;

    @NonNull
    public final CheckBox checkBlue;

    @NonNull
    public final CheckBox checkDefault;

    @NonNull
    public final CheckBox checkInverted;

    @NonNull
    public final LinearLayout llBlue;

    @NonNull
    public final LinearLayout llDefault;

    @NonNull
    public final LinearLayout llInverted;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final LinearLayout sephia;

    @NonNull
    public final CheckBox sephiaCheck;

    @NonNull
    public final TextView titleTextView;

    /**
     * Several parameters share a type (five LinearLayouts, four CheckBoxes, two TextViews), so a
     * swapped argument in bind's constructor call would still compile and would silently point a
     * field at the wrong view. Keep the argument order in step with this parameter list.
     */
    private FragmentMapEffectBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout blackWhite,
            @NonNull CheckBox blackWhiteCheck, @NonNull TextView blueTxt, @NonNull CheckBox checkBlue,
            @NonNull CheckBox checkDefault, @NonNull CheckBox checkInverted, @NonNull LinearLayout llBlue,
            @NonNull LinearLayout llDefault, @NonNull LinearLayout llInverted, @NonNull LinearLayout optionsLayout,
            @NonNull LinearLayout sephia, @NonNull CheckBox sephiaCheck, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.blackWhite = blackWhite;
        this.blackWhiteCheck = blackWhiteCheck;
        this.blueTxt = blueTxt;
        this.checkBlue = checkBlue;
        this.checkDefault = checkDefault;
        this.checkInverted = checkInverted;
        this.llBlue = llBlue;
        this.llDefault = llDefault;
        this.llInverted = llInverted;
        this.optionsLayout = optionsLayout;
        this.sephia = sephia;
        this.sephiaCheck = sephiaCheck;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMapEffectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller gets a root that is not in any
        // view hierarchy and must add it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMapEffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, so inflate returns the layout
        // root itself instead of the parent. The root is then added by hand. With attachToParent
        // true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_map_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMapEffectBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order of the checks decides which id is reported. If black_white through sephia
            // were all present but sephia_check and titleTextView were both absent, id would hold
            // R.id.sephia_check at the break, and only that view would be named.
            id = R.id.black_white;
            LinearLayout blackWhite = ViewBindings.findChildViewById(rootView, id);
            if (blackWhite == null) {
                break missingId;
            }

            id = R.id.black_white_check;
            CheckBox blackWhiteCheck = ViewBindings.findChildViewById(rootView, id);
            if (blackWhiteCheck == null) {
                break missingId;
            }

            id = R.id.blue_txt;
            TextView blueTxt = ViewBindings.findChildViewById(rootView, id);
            if (blueTxt == null) {
                break missingId;
            }

            id = R.id.check_blue;
            CheckBox checkBlue = ViewBindings.findChildViewById(rootView, id);
            if (checkBlue == null) {
                break missingId;
            }

            id = R.id.check_default;
            CheckBox checkDefault = ViewBindings.findChildViewById(rootView, id);
            if (checkDefault == null) {
                break missingId;
            }

            id = R.id.check_inverted;
            CheckBox checkInverted = ViewBindings.findChildViewById(rootView, id);
            if (checkInverted == null) {
                break missingId;
            }

            id = R.id.ll_blue;
            LinearLayout llBlue = ViewBindings.findChildViewById(rootView, id);
            if (llBlue == null) {
                break missingId;
            }

            id = R.id.ll_default;
            LinearLayout llDefault = ViewBindings.findChildViewById(rootView, id);
            if (llDefault == null) {
                break missingId;
            }

            id = R.id.ll_inverted;
            LinearLayout llInverted = ViewBindings.findChildViewById(rootView, id);
            if (llInverted == null) {
                break missingId;
            }

            id = R.id.optionsLayout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.sephia;
            LinearLayout sephia = ViewBindings.findChildViewById(rootView, id);
            if (sephia == null) {
                break missingId;
            }

            id = R.id.sephia_check;
            CheckBox sephiaCheck = ViewBindings.findChildViewById(rootView, id);
            if (sephiaCheck == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type ends in
            // ClassCastException rather than the missing-view error.
            return new FragmentMapEffectBinding((ConstraintLayout) rootView, blackWhite, blackWhiteCheck, blueTxt,
                    checkBlue, checkDefault, checkInverted, llBlue, llDefault, llInverted, optionsLayout, sephia,
                    sephiaCheck, titleTextView);
        }
        // Runs only after a break, when id is the first absent view. The resource name makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
