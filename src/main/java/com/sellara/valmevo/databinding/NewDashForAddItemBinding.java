/*
 * Binds new_dash_for_add_item, a ConstraintLayout root holding a CardView, an ImageView and a
 * ShimmerFrameLayout, to final public fields. inflate builds the views and calls bind. bind is the
 * only path to the private constructor: it checks the three children in the order card, image,
 * shimmer before it creates the binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class NewDashForAddItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView forAddCard;

  @NonNull
  public final ImageView forAddImg;

  @NonNull
  public final ShimmerFrameLayout imageShimmerForAdd;

  private NewDashForAddItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView forAddCard, @NonNull ImageView forAddImg,
      @NonNull ShimmerFrameLayout imageShimmerForAdd) {
    this.rootView = rootView;
    this.forAddCard = forAddCard;
    this.forAddImg = forAddImg;
    this.imageShimmerForAdd = imageShimmerForAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashForAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it only shapes the root's LayoutParams, because inflate is told not to
   * attach. Attaching happens by hand afterwards, so the method can still return a binding for the
   * inflated root rather than for the parent. attachToParent true with a null parent throws
   * NullPointerException.
   */
  @NonNull
  public static NewDashForAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_for_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashForAddItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.forAddCard;
      CardView forAddCard = ViewBindings.findChildViewById(rootView, id);
      if (forAddCard == null) {
        break missingId;
      }

      id = R.id.forAddImg;
      ImageView forAddImg = ViewBindings.findChildViewById(rootView, id);
      if (forAddImg == null) {
        break missingId;
      }

      // If the card and image exist but this shimmer view does not, id holds
      // R.id.imageShimmer_forAdd at the break, and that name is what the exception reports.
      id = R.id.imageShimmer_forAdd;
      ShimmerFrameLayout imageShimmerForAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerForAdd == null) {
        break missingId;
      }

      return new NewDashForAddItemBinding((ConstraintLayout) rootView, forAddCard, forAddImg,
          imageShimmerForAdd);
    }
    // The name has the form package:type/entry, for example
    // "com.sellara.valmevo:id/forAddImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
