/*
 * Gives typed access to the views of the item_premium_card layout. Its root is a CardView, and a
 * separate child ConstraintLayout is exposed as premiumCardRoot. The inflate overloads build the
 * tree and pass it to bind. bind checks five children by id and throws at the first missing one.
 * getRoot returns the CardView, so that, not premiumCardRoot, is what callers add to a parent.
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

public final class ItemPremiumCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView lockImg;

  /**
   * A ConstraintLayout found by id under the card. It is a different object from the CardView that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout premiumCardRoot;

  @NonNull
  public final TextView premiumDesc;

  @NonNull
  public final ImageView premiumImg;

  @NonNull
  public final TextView premiumTitle;

  private ItemPremiumCardBinding(@NonNull CardView rootView, @NonNull ImageView lockImg,
      @NonNull ConstraintLayout premiumCardRoot, @NonNull TextView premiumDesc,
      @NonNull ImageView premiumImg, @NonNull TextView premiumTitle) {
    this.rootView = rootView;
    this.lockImg = lockImg;
    this.premiumCardRoot = premiumCardRoot;
    this.premiumDesc = premiumDesc;
    this.premiumImg = premiumImg;
    this.premiumTitle = premiumTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller adds getRoot to a container later, and
    // that container sets its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the CardView root rather than parent. When
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_premium_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here, skipping the remaining lookups and the return.
    missingId: {
      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.premium_card_root;
      // The generic result is cast to ConstraintLayout. A view with this id but of another class
      // throws ClassCastException.
      ConstraintLayout premiumCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (premiumCardRoot == null) {
        break missingId;
      }

      id = R.id.premiumDesc;
      TextView premiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (premiumDesc == null) {
        break missingId;
      }

      id = R.id.premiumImg;
      ImageView premiumImg = ViewBindings.findChildViewById(rootView, id);
      if (premiumImg == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      // The root cast needs the layout to start with a CardView, or it throws ClassCastException.
      return new ItemPremiumCardBinding((CardView) rootView, lockImg, premiumCardRoot, premiumDesc,
          premiumImg, premiumTitle);
    }
    // id holds the lookup that failed. A missing premiumTitle is reported as
    // com.sellara.valmevo:id/premiumTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
