/*
 * Wraps the activity_unlock_profile_form layout, whose root is a FrameLayout, exposing fourteen
 * typed child views, among them three CheckBoxes, two FancyButtons, a Guideline and a
 * TextInputLayout. inflate always inflates detached, adds the root to the parent only when asked,
 * then calls bind. bind looks up every field by id beneath the root in declaration order. The
 * first lookup returning null stops the walk with a NullPointerException naming that id, so bind
 * never builds a binding with a null field.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityUnlockProfileFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled by the lookup of R.id.autoTextView, the first one in bind, so a layout lacking it fails
   * before anything else is searched.
   */
  @NonNull
  public final AutoCompleteTextView autoTextView;

  @NonNull
  public final FancyButton buyNow;

  @NonNull
  public final FancyButton cancel;

  @NonNull
  public final CheckBox check1;

  @NonNull
  public final CheckBox check2;

  @NonNull
  public final CheckBox check3;

  @NonNull
  public final TextView featureHead;

  /**
   * Guideline is a View subclass, so findChildViewById returns it like any other child and it is
   * null-checked the same way.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView heading;

  /**
   * menu and autoTextView are bound as separate fields; bind does not check that one is nested in
   * the other.
   */
  @NonNull
  public final TextInputLayout menu;

  @NonNull
  public final TextView natalAvailableProfile;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView solarAvailableProfile;

  @NonNull
  public final TextView synastryAvailableProfile;

  private ActivityUnlockProfileFormBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView autoTextView, @NonNull FancyButton buyNow,
      @NonNull FancyButton cancel, @NonNull CheckBox check1, @NonNull CheckBox check2,
      @NonNull CheckBox check3, @NonNull TextView featureHead, @NonNull Guideline guideline,
      @NonNull TextView heading, @NonNull TextInputLayout menu,
      @NonNull TextView natalAvailableProfile, @NonNull TextView price,
      @NonNull TextView solarAvailableProfile, @NonNull TextView synastryAvailableProfile) {
    this.rootView = rootView;
    this.autoTextView = autoTextView;
    this.buyNow = buyNow;
    this.cancel = cancel;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.featureHead = featureHead;
    this.guideline = guideline;
    this.heading = heading;
    this.menu = menu;
    this.natalAvailableProfile = natalAvailableProfile;
    this.price = price;
    this.solarAvailableProfile = solarAvailableProfile;
    this.synastryAvailableProfile = synastryAvailableProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root returns detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the parent only lends layout params;
    // addView then attaches, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_unlock_profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockProfileFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.autoTextView;
      AutoCompleteTextView autoTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoTextView == null) {
        break missingId;
      }

      id = R.id.buyNow;
      FancyButton buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.cancel;
      FancyButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.check1;
      CheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      // If check2 and price are both absent, the walk stops here at check2, so the message ends in
      // id/check2 and price is never searched.
      id = R.id.check2;
      CheckBox check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      CheckBox check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.featureHead;
      TextView featureHead = ViewBindings.findChildViewById(rootView, id);
      if (featureHead == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.menu;
      TextInputLayout menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.natalAvailableProfile;
      TextView natalAvailableProfile = ViewBindings.findChildViewById(rootView, id);
      if (natalAvailableProfile == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.solarAvailableProfile;
      TextView solarAvailableProfile = ViewBindings.findChildViewById(rootView, id);
      if (solarAvailableProfile == null) {
        break missingId;
      }

      id = R.id.synastryAvailableProfile;
      TextView synastryAvailableProfile = ViewBindings.findChildViewById(rootView, id);
      if (synastryAvailableProfile == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all fourteen lookups pass, so a missing view is
      // reported ahead of any ClassCastException from a wrong root type.
      return new ActivityUnlockProfileFormBinding((FrameLayout) rootView, autoTextView, buyNow,
          cancel, check1, check2, check3, featureHead, guideline, heading, menu,
          natalAvailableProfile, price, solarAvailableProfile, synastryAvailableProfile);
    }
    // getResourceName maps id back to its full resource name, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
