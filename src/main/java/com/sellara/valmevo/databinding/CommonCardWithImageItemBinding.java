/*
 * Gives typed access to the views of one card layout that holds an ImageView, a CardView named
 * transitCard1 and consTransLay1. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each child by id and either builds the holder or throws, naming the first
 * missing id, so no public field is ever null.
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

import com.sellara.valmevo.R;

public final class CommonCardWithImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final CardView transitCard1;

  private CommonCardWithImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardImageView, @NonNull ConstraintLayout consTransLay1,
      @NonNull CardView transitCard1) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.consTransLay1 = consTransLay1;
    this.transitCard1 = transitCard1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardWithImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardWithImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it. The root is added only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_card_with_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardWithImageItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run cardImageView, consTransLay1, then transitCard1, and stop at the first null.
    // With only cardImageView found, id holds consTransLay1's id at the throw, and transitCard1 is
    // never searched.
    missingId: {
      id = R.id.cardImageView;
      ImageView cardImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardImageView == null) {
        break missingId;
      }

      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.transitCard1;
      CardView transitCard1 = ViewBindings.findChildViewById(rootView, id);
      if (transitCard1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CommonCardWithImageItemBinding((ConstraintLayout) rootView, cardImageView,
          consTransLay1, transitCard1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
