/*
 * Gives typed access to the four required descendants of the new_dash_all_card_single_item layout,
 * one of which is a ShimmerFrameLayout container. The inflate overloads create the layout and pass
 * its top view to bind. bind finds each child by id in a fixed order and constructs the binding
 * only if all are present. On the first missing child it throws a NullPointerException naming that
 * id.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class NewDashAllCardSingleItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allCardImg;

  @NonNull
  public final CardView allCardItemCard;

  @NonNull
  public final TextView allCardText;

  @NonNull
  public final ShimmerFrameLayout imageShimmerViewpager;

  /**
   * Private, so bind is the only way to obtain an instance, and it does so only with every view
   * found.
   */
  private NewDashAllCardSingleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allCardImg, @NonNull CardView allCardItemCard,
      @NonNull TextView allCardText, @NonNull ShimmerFrameLayout imageShimmerViewpager) {
    this.rootView = rootView;
    this.allCardImg = allCardImg;
    this.allCardItemCard = allCardItemCard;
    this.allCardText = allCardText;
    this.imageShimmerViewpager = imageShimmerViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashAllCardSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashAllCardSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's top view; attaching to parent is a
    // separate step.
    View root = inflater.inflate(R.layout.new_dash_all_card_single_item, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashAllCardSingleItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The order here decides which id is reported if several are missing, for example allCardImg
      // before allCardText.
      id = R.id.allCardImg;
      ImageView allCardImg = ViewBindings.findChildViewById(rootView, id);
      if (allCardImg == null) {
        break missingId;
      }

      id = R.id.allCardItemCard;
      CardView allCardItemCard = ViewBindings.findChildViewById(rootView, id);
      if (allCardItemCard == null) {
        break missingId;
      }

      id = R.id.allCardText;
      TextView allCardText = ViewBindings.findChildViewById(rootView, id);
      if (allCardText == null) {
        break missingId;
      }

      // The layout id is imageShimmer_viewpager while the field is imageShimmerViewpager; renaming
      // the id in the XML changes this constant.
      id = R.id.imageShimmer_viewpager;
      ShimmerFrameLayout imageShimmerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerViewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // four lookups succeed.
      return new NewDashAllCardSingleItemBinding((ConstraintLayout) rootView, allCardImg,
          allCardItemCard, allCardText, imageShimmerViewpager);
    }
    // Reached only by a break, with id holding the failed lookup, which becomes the
    // package:id/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
