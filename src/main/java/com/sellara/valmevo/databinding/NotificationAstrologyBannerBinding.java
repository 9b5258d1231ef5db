/*
 * Gives typed access to a banner layout whose root is a LinearLayout holding two ViewFlipper
 * children, one for images and one for text. Both inflate overloads end in bind, which finds the
 * two flippers by id, image flipper first. If either is absent, bind throws a NullPointerException
 * that names the first missing one. Otherwise it casts the root and builds an instance whose three
 * final references stay fixed to that tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NotificationAstrologyBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper astrologyBannerImageFlipper;

  @NonNull
  public final ViewFlipper astrologyBannerTextFlipper;

  private NotificationAstrologyBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper astrologyBannerImageFlipper,
      @NonNull ViewFlipper astrologyBannerTextFlipper) {
    this.rootView = rootView;
    this.astrologyBannerImageFlipper = astrologyBannerImageFlipper;
    this.astrologyBannerTextFlipper = astrologyBannerTextFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAstrologyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAstrologyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the layout root comes back; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_astrology_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAstrologyBannerBinding bind(@NonNull View rootView) {
    // id holds the id under test, so the exception can report which flipper was missing.
    int id;
    missingId: {
      id = R.id.astrologyBannerImageFlipper;
      ViewFlipper astrologyBannerImageFlipper = ViewBindings.findChildViewById(rootView, id);
      if (astrologyBannerImageFlipper == null) {
        break missingId;
      }

      id = R.id.astrologyBannerTextFlipper;
      ViewFlipper astrologyBannerTextFlipper = ViewBindings.findChildViewById(rootView, id);
      if (astrologyBannerTextFlipper == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both flippers are found, so a root of another
      // type throws ClassCastException here.
      return new NotificationAstrologyBannerBinding((LinearLayout) rootView,
          astrologyBannerImageFlipper, astrologyBannerTextFlipper);
    }
    // For example, with only the text flipper absent, id is R.id.astrologyBannerTextFlipper when
    // its name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
