/*
 * Keeps direct references to the views of the activity_new_profile_and_settings layout, including
 * a Material TabLayout. inflate builds the tree and passes its root to bind, which looks up each
 * expected ID in turn and only then calls the private constructor, so every field is non-null once
 * an instance exists. A missing view stops bind with an exception naming the first ID not found,
 * and the root must be a ConstraintLayout.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class ActivityNewProfileAndSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consLay;

  @NonNull
  public final ImageView contactUs;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView imgLayout;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final CardView login;

  @NonNull
  public final TextView loginFirstLater;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView premiumAccountView;

  @NonNull
  public final ImageView premiumAccountViewIcon;

  @NonNull
  public final LinearLayout premiumLayout;

  @NonNull
  public final TextView signInEmail;

  @NonNull
  public final TextView signInName;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView text;

  /**
   * Unlike the numerology binding's titleText, which is a TextView, this one is an ImageView bound
   * from the same resource name title_text. Each binding casts the ID according to its own layout.
   */
  @NonNull
  public final ImageView titleText;

  /**
   * Private, so instances come only from bind. Several parameters share a type, such as TextView,
   * ImageView and CardView, so the argument order in bind must match this list exactly.
   */
  private ActivityNewProfileAndSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consLay, @NonNull ImageView contactUs, @NonNull FrameLayout frame,
      @NonNull CardView imgLayout, @NonNull ImageView imgLogo, @NonNull CardView login,
      @NonNull TextView loginFirstLater, @NonNull LinearLayout loginLayout,
      @NonNull TextView premiumAccountView, @NonNull ImageView premiumAccountViewIcon,
      @NonNull LinearLayout premiumLayout, @NonNull TextView signInEmail,
      @NonNull TextView signInName, @NonNull TabLayout tablayout, @NonNull TextView text,
      @NonNull ImageView titleText) {
    this.rootView = rootView;
    this.consLay = consLay;
    this.contactUs = contactUs;
    this.frame = frame;
    this.imgLayout = imgLayout;
    this.imgLogo = imgLogo;
    this.login = login;
    this.loginFirstLater = loginFirstLater;
    this.loginLayout = loginLayout;
    this.premiumAccountView = premiumAccountView;
    this.premiumAccountViewIcon = premiumAccountViewIcon;
    this.premiumLayout = premiumLayout;
    this.signInEmail = signInEmail;
    this.signInName = signInName;
    this.tablayout = tablayout;
    this.text = text;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params while inflating. When attachToParent is true, the root is
   * added afterwards with addView, and parent must then be non-null.
   */
  @NonNull
  public static ActivityNewProfileAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_profile_and_settings, parent, false);
    // The root is attached before bind runs, so a bind failure leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewProfileAndSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being looked up, so a break leaves the failing ID in it for
    // the message below. The block ends either by break or by the return at its close.
    missingId: {
      id = R.id.consLay;
      ConstraintLayout consLay = ViewBindings.findChildViewById(rootView, id);
      if (consLay == null) {
        break missingId;
      }

      id = R.id.contactUs;
      ImageView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      CardView imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.login;
      CardView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginFirstLater;
      TextView loginFirstLater = ViewBindings.findChildViewById(rootView, id);
      if (loginFirstLater == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.premiumAccountView;
      TextView premiumAccountView = ViewBindings.findChildViewById(rootView, id);
      if (premiumAccountView == null) {
        break missingId;
      }

      id = R.id.premiumAccountViewIcon;
      ImageView premiumAccountViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumAccountViewIcon == null) {
        break missingId;
      }

      id = R.id.premiumLayout;
      LinearLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.signInEmail;
      TextView signInEmail = ViewBindings.findChildViewById(rootView, id);
      if (signInEmail == null) {
        break missingId;
      }

      id = R.id.signInName;
      TextView signInName = ViewBindings.findChildViewById(rootView, id);
      if (signInName == null) {
        break missingId;
      }

      id = R.id.tablayout;
      // The TabLayout is found the same way as the platform views. If the view under this ID is
      // some other class, the cast on assignment throws ClassCastException instead of breaking
      // out.
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_text;
      ImageView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityNewProfileAndSettingsBinding((ConstraintLayout) rootView, consLay,
          contactUs, frame, imgLayout, imgLogo, login, loginFirstLater, loginLayout,
          premiumAccountView, premiumAccountViewIcon, premiumLayout, signInEmail, signInName,
          tablayout, text, titleText);
    }
    // The resource name of the failing ID gives the full package:id/entry form; for example, a
    // removed loginLayout view would produce a message ending in id/loginLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
