/*
 * Gives typed access to the six views of the notification_buying layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout and hand the root to bind, and bind can
 * also be called directly on a view inflated elsewhere. bind looks up every required child by ID
 * and either returns a complete instance or throws. All fields are final and are set once by the
 * private constructor.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NotificationBuyingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to LinearLayout, so a layout with another
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buyingButton;

  @NonNull
  public final LinearLayout buyingContentBlock;

  @NonNull
  public final TextView buyingDescription;

  @NonNull
  public final ImageView buyingImage;

  @NonNull
  public final TextView buyingSubText;

  @NonNull
  public final TextView buyingTitle;

  private NotificationBuyingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buyingButton, @NonNull LinearLayout buyingContentBlock,
      @NonNull TextView buyingDescription, @NonNull ImageView buyingImage,
      @NonNull TextView buyingSubText, @NonNull TextView buyingTitle) {
    this.rootView = rootView;
    this.buyingButton = buyingButton;
    this.buyingContentBlock = buyingContentBlock;
    this.buyingDescription = buyingDescription;
    this.buyingImage = buyingImage;
    this.buyingSubText = buyingSubText;
    this.buyingTitle = buyingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBuyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBuyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater takes the root's layout
    // parameters from it without adding it. Adding is left to the check below.
    View root = inflater.inflate(R.layout.notification_buying, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBuyingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. A null result breaks out of this labeled
    // block with id still holding that ID, so only the first missing view is named. If
    // buyingButton is found but buyingContentBlock is not, the message names buyingContentBlock.
    missingId: {
      id = R.id.buyingButton;
      TextView buyingButton = ViewBindings.findChildViewById(rootView, id);
      if (buyingButton == null) {
        break missingId;
      }

      id = R.id.buyingContentBlock;
      LinearLayout buyingContentBlock = ViewBindings.findChildViewById(rootView, id);
      if (buyingContentBlock == null) {
        break missingId;
      }

      id = R.id.buyingDescription;
      TextView buyingDescription = ViewBindings.findChildViewById(rootView, id);
      if (buyingDescription == null) {
        break missingId;
      }

      id = R.id.buyingImage;
      ImageView buyingImage = ViewBindings.findChildViewById(rootView, id);
      if (buyingImage == null) {
        break missingId;
      }

      id = R.id.buyingSubText;
      TextView buyingSubText = ViewBindings.findChildViewById(rootView, id);
      if (buyingSubText == null) {
        break missingId;
      }

      id = R.id.buyingTitle;
      TextView buyingTitle = ViewBindings.findChildViewById(rootView, id);
      if (buyingTitle == null) {
        break missingId;
      }

      return new NotificationBuyingBinding((LinearLayout) rootView, buyingButton,
          buyingContentBlock, buyingDescription, buyingImage, buyingSubText, buyingTitle);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
