/*
 * Gives typed access to the third variant of the transit-with-date item,
 * R.layout.new_transit_with_date_three_item. Callers either inflate through an inflate overload,
 * which ends in bind, or call bind on an existing tree. bind resolves fifteen descendants by id in
 * a fixed order and builds the instance only when all of them are found. The first absent id stops
 * the search and is reported by name in a NullPointerException. Unlike the first variant, no field
 * is filled from the root, which stays reachable only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

/**
 * All references are final, so an instance describes exactly one inflated tree, and a new tree
 * needs a new bind call.
 */
public final class NewTransitWithDateThreeItemBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the given view to ConstraintLayout only after all
   * fifteen lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final ImageView dotedBackground;

  @NonNull
  public final ShimmerFrameLayout imageShimmerTransit3;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final TextView monthDate;

  @NonNull
  public final CardView planetImg;

  @NonNull
  public final TextView transitDesc;

  @NonNull
  public final TextView transitHead;

  @NonNull
  public final ImageView transitImg;

  @NonNull
  public final CardView transitMainCard;

  @NonNull
  public final TextView transitMonth;

  @NonNull
  public final ImageView transitSmallIcon;

  private NewTransitWithDateThreeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout,
      @NonNull ImageView dotedBackground, @NonNull ShimmerFrameLayout imageShimmerTransit3,
      @NonNull LinearLayout line, @NonNull LinearLayout linear, @NonNull ImageView lockImg,
      @NonNull TextView monthDate, @NonNull CardView planetImg, @NonNull TextView transitDesc,
      @NonNull TextView transitHead, @NonNull ImageView transitImg,
      @NonNull CardView transitMainCard, @NonNull TextView transitMonth,
      @NonNull ImageView transitSmallIcon) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.dotedBackground = dotedBackground;
    this.imageShimmerTransit3 = imageShimmerTransit3;
    this.line = line;
    this.linear = linear;
    this.lockImg = lockImg;
    this.monthDate = monthDate;
    this.planetImg = planetImg;
    this.transitDesc = transitDesc;
    this.transitHead = transitHead;
    this.transitImg = transitImg;
    this.transitMainCard = transitMainCard;
    this.transitMonth = transitMonth;
    this.transitSmallIcon = transitSmallIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTransitWithDateThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTransitWithDateThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout root and uses parent only
    // for its layout params. Attaching is done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.new_transit_with_date_three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTransitWithDateThreeItemBinding bind(@NonNull View rootView) {
    // This tracks the id currently being checked, so after a break the exception can name exactly
    // which view was absent.
    int id;
    // On success the return inside this block runs, so the code after the block is reached only
    // through a break.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.dotedBackground;
      ImageView dotedBackground = ViewBindings.findChildViewById(rootView, id);
      if (dotedBackground == null) {
        break missingId;
      }

      id = R.id.imageShimmer_transit_3;
      ShimmerFrameLayout imageShimmerTransit3 = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerTransit3 == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.lockImg;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.monthDate;
      TextView monthDate = ViewBindings.findChildViewById(rootView, id);
      if (monthDate == null) {
        break missingId;
      }

      id = R.id.planetImg;
      CardView planetImg = ViewBindings.findChildViewById(rootView, id);
      if (planetImg == null) {
        break missingId;
      }

      id = R.id.transitDesc;
      TextView transitDesc = ViewBindings.findChildViewById(rootView, id);
      if (transitDesc == null) {
        break missingId;
      }

      id = R.id.transitHead;
      TextView transitHead = ViewBindings.findChildViewById(rootView, id);
      if (transitHead == null) {
        break missingId;
      }

      id = R.id.transitImg;
      ImageView transitImg = ViewBindings.findChildViewById(rootView, id);
      if (transitImg == null) {
        break missingId;
      }

      id = R.id.transitMainCard;
      CardView transitMainCard = ViewBindings.findChildViewById(rootView, id);
      if (transitMainCard == null) {
        break missingId;
      }

      id = R.id.transitMonth;
      TextView transitMonth = ViewBindings.findChildViewById(rootView, id);
      if (transitMonth == null) {
        break missingId;
      }

      id = R.id.transitSmallIcon;
      // This view is checked last, so a layout that lacks only this icon still performs the
      // fourteen lookups above before failing with R.id.transitSmallIcon.
      ImageView transitSmallIcon = ViewBindings.findChildViewById(rootView, id);
      if (transitSmallIcon == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that has all its children
      // but is not a ConstraintLayout throws ClassCastException here. A root that is not a view
      // group has no children, so it fails earlier, at background.
      return new NewTransitWithDateThreeItemBinding((ConstraintLayout) rootView, background,
          cardLayout, dotedBackground, imageShimmerTransit3, line, linear, lockImg, monthDate,
          planetImg, transitDesc, transitHead, transitImg, transitMainCard, transitMonth,
          transitSmallIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; when
    // planetImg is missing, for example, that name ends in id/planetImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
