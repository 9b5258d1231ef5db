/*
 * Binds a layout whose root is a single TextView used as the flipping banner text. bind casts that
 * root and stores it as both rootView and astrologyBannerFlippingText, with no id lookups. A null
 * root is rejected before the cast.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellara.valmevo.R;

public final class NotificationAstrologyBannerTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is identical to getRoot() and holds the layout root itself.
   */
  @NonNull
  public final TextView astrologyBannerFlippingText;

  private NotificationAstrologyBannerTextBinding(@NonNull TextView rootView,
      @NonNull TextView astrologyBannerFlippingText) {
    this.rootView = rootView;
    this.astrologyBannerFlippingText = astrologyBannerFlippingText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationAstrologyBannerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAstrologyBannerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so the TextView itself is returned; when attachToParent is
    // true, it needs a non-null parent.
    View root = inflater.inflate(R.layout.notification_astrology_banner_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAstrologyBannerTextBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave null in both fields, so a null root is refused here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView throws ClassCastException here.
    TextView astrologyBannerFlippingText = (TextView) rootView;

    return new NotificationAstrologyBannerTextBinding((TextView) rootView,
        astrologyBannerFlippingText);
  }
}
