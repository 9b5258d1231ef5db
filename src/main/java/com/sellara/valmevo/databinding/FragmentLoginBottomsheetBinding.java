/*
 * Gives typed access to the views of the fragment_login_bottomsheet layout, so callers use final
 * fields instead of repeated lookups. Both inflate overloads inflate the layout detached, can add
 * it to a parent, and then pass it to bind. bind finds each required view and hands them to the
 * private constructor, so a binding exists only when all six views were found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentLoginBottomsheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView btnText;

    @NonNull
    public final ImageView googleImg;

    @NonNull
    public final CardView loginBtn;

    @NonNull
    public final TextView txtLogin;

    @NonNull
    public final View view;

    /**
     * Private, so instances come only from bind, which has already checked that each argument is
     * non-null.
     */
    private FragmentLoginBottomsheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView btnText, @NonNull ImageView googleImg, @NonNull CardView loginBtn,
            @NonNull TextView txtLogin, @NonNull View view) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.btnText = btnText;
        this.googleImg = googleImg;
        this.loginBtn = loginBtn;
        this.txtLogin = txtLogin;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than the parent, which bind needs. If attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_login_bottomsheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBottomsheetBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in a fixed order. For example, if arrow is found but btn_text is not, id
            // still holds R.id.btn_text when the block is left, so the message names that view.
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.btn_text;
            TextView btnText = ViewBindings.findChildViewById(rootView, id);
            if (btnText == null) {
                break missingId;
            }

            id = R.id.googleImg;
            ImageView googleImg = ViewBindings.findChildViewById(rootView, id);
            if (googleImg == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            CardView loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.txt_login;
            TextView txtLogin = ViewBindings.findChildViewById(rootView, id);
            if (txtLogin == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a ConstraintLayout, so bind
            // fits only roots of this layout.
            return new FragmentLoginBottomsheetBinding((ConstraintLayout) rootView, arrow, btnText, googleImg,
                    loginBtn, txtLogin, view);
        }
        // Reached only through a break. getResourceName turns the numeric id into a readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
