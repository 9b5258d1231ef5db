/*
 * Gives typed access to the widgets of the activity_new_login_page layout. Inflate builds the tree
 * and passes its root to bind, which looks up all 14 required children in a fixed order. The
 * binding is built only when each one is found; the first missing id ends the lookups and is named
 * in a thrown NullPointerException. Every field is final, so the references stay fixed for the
 * binding's life.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNewLoginPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView emailImg;

  @NonNull
  public final ImageView googleImg;

  @NonNull
  public final TextView info;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView loginBg;

  @NonNull
  public final CardView loginBtn;

  @NonNull
  public final ImageView loginClouds;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView otpBtnText;

  @NonNull
  public final CardView otpLoginBtn;

  @NonNull
  public final TextView skip;

  /**
   * Typed as plain View, so bind accepts any view class at this id, but callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View underline;

  /**
   * Private and called only from bind, with the views in lookup order.
   */
  private ActivityNewLoginPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView btnText, @NonNull ImageView emailImg, @NonNull ImageView googleImg,
      @NonNull TextView info, @NonNull ProgressBar loader, @NonNull ImageView loginBg,
      @NonNull CardView loginBtn, @NonNull ImageView loginClouds, @NonNull ImageView loginLogo,
      @NonNull TextView otpBtnText, @NonNull CardView otpLoginBtn, @NonNull TextView skip,
      @NonNull View underline) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnText = btnText;
    this.emailImg = emailImg;
    this.googleImg = googleImg;
    this.info = info;
    this.loader = loader;
    this.loginBg = loginBg;
    this.loginBtn = loginBtn;
    this.loginClouds = loginClouds;
    this.loginLogo = loginLogo;
    this.otpBtnText = otpBtnText;
    this.otpLoginBtn = otpLoginBtn;
    this.skip = skip;
    this.underline = underline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's LayoutParams for
    // parent.
    View root = inflater.inflate(R.layout.activity_new_login_page, parent, false);
    // Attaching is done by hand before binding. With attachToParent true, the root is already in
    // parent if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in turn. A null result breaks out of the missingId block
   * with id holding the failed lookup, so only the first missing view is reported. For example,
   * with both loader and skip absent, the message names loader and skip is never searched for.
   */
  @NonNull
  public static ActivityNewLoginPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.emailImg;
      ImageView emailImg = ViewBindings.findChildViewById(rootView, id);
      if (emailImg == null) {
        break missingId;
      }

      id = R.id.googleImg;
      ImageView googleImg = ViewBindings.findChildViewById(rootView, id);
      if (googleImg == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loginBg;
      ImageView loginBg = ViewBindings.findChildViewById(rootView, id);
      if (loginBg == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      CardView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginClouds;
      ImageView loginClouds = ViewBindings.findChildViewById(rootView, id);
      if (loginClouds == null) {
        break missingId;
      }

      id = R.id.loginLogo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.otp_btn_text;
      TextView otpBtnText = ViewBindings.findChildViewById(rootView, id);
      if (otpBtnText == null) {
        break missingId;
      }

      id = R.id.otpLoginBtn;
      CardView otpLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (otpLoginBtn == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // Reached only after all 14 lookups succeed. The ConstraintLayout cast comes last, so a root
      // of another type gives ClassCastException instead of the missing-view message.
      return new ActivityNewLoginPageBinding((ConstraintLayout) rootView, arrow, btnText, emailImg,
          googleImg, info, loader, loginBg, loginBtn, loginClouds, loginLogo, otpBtnText,
          otpLoginBtn, skip, underline);
    }
    // Converts the failed id to its full resource name, ending in :id/ and the id's own name. The
    // btnText field, for instance, shows up as :id/btn_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown to whoever called bind or inflate, so a binding is never returned with any field
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
