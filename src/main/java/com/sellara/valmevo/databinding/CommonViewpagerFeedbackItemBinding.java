/*
 * Binds a layout whose root is a CardView to fields for a profile image, five star ImageViews,
 * their LinearLayout container and two TextViews. bind resolves each child in a fixed order and
 * stops at the first one not found, reporting its id in a NullPointerException. Only when all
 * eight lookups succeed is the binding built. The ratingCard field is not a separate child but the
 * root itself, so it and getRoot() return the same CardView.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;

public final class CommonViewpagerFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView profile;

  /**
   * Holds the root view cast to CardView, not a child found by id.
   */
  @NonNull
  public final CardView ratingCard;

  /**
   * star1 through star5 are separate fields with no array over them, so code that shows a rating
   * has to set each one individually.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final LinearLayout starCollection;

  @NonNull
  public final TextView userDesc;

  @NonNull
  public final TextView username;

  private CommonViewpagerFeedbackItemBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView profile, @NonNull CardView ratingCard, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull LinearLayout starCollection, @NonNull TextView userDesc,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.profile = profile;
    this.ratingCard = ratingCard;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starCollection = starCollection;
    this.userDesc = userDesc;
    this.username = username;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewpagerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewpagerFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_viewpager_feedback_item, parent, false);
    // Inflation always passes false for attachToRoot and adds the view by hand afterwards; a null
    // parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewpagerFeedbackItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the throw after the block can name whichever view
    // was missing; if star_3 is absent, id still equals R.id.star_3 when the break happens.
    int id;
    missingId: {
      id = R.id.profile;
      ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // No lookup here: ratingCard reuses rootView, so this cast throws ClassCastException rather
      // than a NullPointerException if the root is not a CardView.
      CardView ratingCard = (CardView) rootView;

      id = R.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star_4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star_5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star_collection;
      LinearLayout starCollection = ViewBindings.findChildViewById(rootView, id);
      if (starCollection == null) {
        break missingId;
      }

      id = R.id.user_desc;
      TextView userDesc = ViewBindings.findChildViewById(rootView, id);
      if (userDesc == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as ratingCard.
      return new CommonViewpagerFeedbackItemBinding((CardView) rootView, profile, ratingCard, star1,
          star2, star3, star4, star5, starCollection, userDesc, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
