/*
 * Binds the six views of the notification_buying_expanded layout, which has a LinearLayout root,
 * into final typed fields. It declares the same view IDs and types as NotificationBuyingBinding
 * but inflates a different layout. Inflation always ends in bind, which resolves each child by ID
 * in a fixed order and throws at the first one absent. The private constructor is reached only
 * through bind.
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

public final class NotificationBuyingExpandedBinding implements ViewBinding {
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

  private NotificationBuyingExpandedBinding(@NonNull LinearLayout rootView,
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
  public static NotificationBuyingExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root has no container layout
    // parameters until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBuyingExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given is used here only to build layout parameters. Adding the view happens in
    // the next step, and only when requested.
    View root = inflater.inflate(R.layout.notification_buying_expanded, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBuyingExpandedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, and a null result jumps past this block. The exception
    // below therefore reports exactly the view that was missing, and the views after it are not
    // searched. When all six are found, control reaches the return instead.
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

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NotificationBuyingExpandedBinding((LinearLayout) rootView, buyingButton,
          buyingContentBlock, buyingDescription, buyingImage, buyingSubText, buyingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name. For example, it ends in
    // id/buyingTitle when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
