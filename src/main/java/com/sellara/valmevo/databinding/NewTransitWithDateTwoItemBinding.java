/*
 * Gives typed access to the second variant of the transit-with-date item,
 * R.layout.new_transit_with_date_two_item. Inflating through either inflate overload ends in bind,
 * which also accepts a tree inflated elsewhere. bind checks eleven descendants by id in a fixed
 * order and stops at the first absent one with a NullPointerException that names it. If all are
 * found, it builds an instance whose final fields stay fixed to that tree.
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

public final class NewTransitWithDateTwoItemBinding implements ViewBinding {
  /**
   * Callers reach this view through getRoot; no other field of this class holds it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ShimmerFrameLayout imageShimmerTransit2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgid;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final TextView monthDate;

  @NonNull
  public final CardView transitMainCard;

  @NonNull
  public final TextView transitMonth;

  private NewTransitWithDateTwoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout, @NonNull TextView desc,
      @NonNull ShimmerFrameLayout imageShimmerTransit2, @NonNull ImageView img,
      @NonNull CardView imgid, @NonNull LinearLayout line, @NonNull ImageView lockImg,
      @NonNull TextView monthDate, @NonNull CardView transitMainCard,
      @NonNull TextView transitMonth) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.desc = desc;
    this.imageShimmerTransit2 = imageShimmerTransit2;
    this.img = img;
    this.imgid = imgid;
    this.line = line;
    this.lockImg = lockImg;
    this.monthDate = monthDate;
    this.transitMainCard = transitMainCard;
    this.transitMonth = transitMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTransitWithDateTwoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTransitWithDateTwoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root and lets parent supply only the
    // layout params. The optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.new_transit_with_date_two_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTransitWithDateTwoItemBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so its value at a break identifies the missing view.
    int id;
    // On success the method returns from inside this block; a break skips to the error path after
    // it.
    missingId: {
      id = R.id.background;
      // The lookup searches only below the root, and null means no view there has this id.
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.imageShimmer_transit_2;
      ShimmerFrameLayout imageShimmerTransit2 = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerTransit2 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgid;
      CardView imgid = ViewBindings.findChildViewById(rootView, id);
      if (imgid == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The root is cast to ConstraintLayout here, after all eleven lookups pass, so a root of the
      // wrong type shows up as ClassCastException rather than as a missing-view error.
      return new NewTransitWithDateTwoItemBinding((ConstraintLayout) rootView, background,
          cardLayout, desc, imageShimmerTransit2, img, imgid, line, lockImg, monthDate,
          transitMainCard, transitMonth);
    }
    // For example, a layout without monthDate passes the eight earlier checks and breaks with id
    // set to R.id.monthDate, so the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
