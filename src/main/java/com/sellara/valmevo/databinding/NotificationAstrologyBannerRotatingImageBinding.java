/*
 * Binds a layout whose root is a single ImageView. That root is the only view, so bind does no id
 * lookups and stores the same view in both rootView and astrologyBannerRotatingImage. A null root
 * is rejected with a NullPointerException, and a root of any other type fails on the cast.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellara.valmevo.R;

public final class NotificationAstrologyBannerRotatingImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * This holds the same object as getRoot(), taken from the root rather than found by id.
   */
  @NonNull
  public final ImageView astrologyBannerRotatingImage;

  private NotificationAstrologyBannerRotatingImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView astrologyBannerRotatingImage) {
    this.rootView = rootView;
    this.astrologyBannerRotatingImage = astrologyBannerRotatingImage;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAstrologyBannerRotatingImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAstrologyBannerRotatingImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ImageView itself is returned; when attachToParent is true,
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_astrology_banner_rotating_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAstrologyBannerRotatingImageBinding bind(@NonNull View rootView) {
    // Casting null does not fail, so without this check a null root would be stored in both
    // fields; it is reported here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView astrologyBannerRotatingImage = (ImageView) rootView;

    return new NotificationAstrologyBannerRotatingImageBinding((ImageView) rootView,
        astrologyBannerRotatingImage);
  }
}
