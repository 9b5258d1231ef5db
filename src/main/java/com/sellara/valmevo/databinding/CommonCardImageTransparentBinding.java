/*
 * Holds typed references to the views of the common_card_image_transparent layout: an ImageView,
 * an inner ConstraintLayout, a ShimmerFrameLayout and a CardView, all under a ConstraintLayout
 * root. Callers get an instance from inflate, which builds the layout and passes its root to bind,
 * or they call bind on a view already inflated from that layout. bind looks up each child id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Because the
 * constructor is private and reached only after those checks, a returned binding never holds a
 * null view.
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

public final class CommonCardImageTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardImageView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  @NonNull
  public final CardView transitCard1;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already passed
   * its null check by the time it gets here.
   */
  private CommonCardImageTransparentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardImageView, @NonNull ConstraintLayout consTransLay1,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull CardView transitCard1) {
    this.rootView = rootView;
    this.cardImageView = cardImageView;
    this.consTransLay1 = consTransLay1;
    this.imageShimmer = imageShimmer;
    this.transitCard1 = transitCard1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardImageTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardImageTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps the
    // return value the layout's own root rather than parent. If attachToParent is true, parent
    // must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.common_card_image_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardImageTransparentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break, id still holds the id that was
    // not found. Example: if image_shimmer is absent, cardImageView and consTransLay1 are found,
    // the third lookup breaks, and the message names image_shimmer, while transitCard1 is never
    // searched.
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

      id = R.id.image_shimmer;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.transitCard1;
      CardView transitCard1 = ViewBindings.findChildViewById(rootView, id);
      if (transitCard1 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException even when all four children exist.
      return new CommonCardImageTransparentBinding((ConstraintLayout) rootView, cardImageView,
          consTransLay1, imageShimmer, transitCard1);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception text
    // shows a readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
