/*
 * Binds the four views of the offer_payment_page_item layout, two ImageViews and two TextViews
 * under a ConstraintLayout root, to final fields. inflate creates the view tree and calls bind.
 * bind searches the children by ID and returns an instance only when all four are present.
 * Otherwise it throws, naming the first missing view.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class OfferPaymentPageItemBinding implements ViewBinding {
  /**
   * bind fills this field by casting the root it receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headingTextView;

  @NonNull
  public final ImageView smallImageView;

  private OfferPaymentPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView descriptionTextView,
      @NonNull TextView headingTextView, @NonNull ImageView smallImageView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.descriptionTextView = descriptionTextView;
    this.headingTextView = headingTextView;
    this.smallImageView = smallImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferPaymentPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferPaymentPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching, if any, happens below.
    View root = inflater.inflate(R.layout.offer_payment_page_item, parent, false);
    // With a null parent this branch throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferPaymentPageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search order is checkImageView, descriptionTextView, headingTextView, smallImageView. If
    // headingTextView is absent, id still holds R.id.headingTextView when the break exits, and
    // smallImageView is not searched.
    missingId: {
      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.headingTextView;
      TextView headingTextView = ViewBindings.findChildViewById(rootView, id);
      if (headingTextView == null) {
        break missingId;
      }

      id = R.id.smallImageView;
      ImageView smallImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallImageView == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout fails this cast with ClassCastException.
      return new OfferPaymentPageItemBinding((ConstraintLayout) rootView, checkImageView,
          descriptionTextView, headingTextView, smallImageView);
    }
    // getResourceName maps the ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
