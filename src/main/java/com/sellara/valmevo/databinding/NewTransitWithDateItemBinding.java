/*
 * Gives typed access to the views of the transit-with-date item layout,
 * R.layout.new_transit_with_date_item. Both inflate overloads end in bind, and bind can also be
 * called on a tree the caller inflated elsewhere. bind looks up twelve descendants by id in a
 * fixed order, takes the root itself as the thirteenth view, and passes all of them to the private
 * constructor. The first absent id stops the work with a NullPointerException that names it. Every
 * field is final, so one instance stays tied to one view tree.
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

public final class NewTransitWithDateItemBinding implements ViewBinding {
  /**
   * This is the same object as transitCardOne, because bind fills both fields from the view it was
   * given.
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
  public final ShimmerFrameLayout imageShimmerTransit1;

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

  /**
   * This view is never looked up by id; bind casts the root into it, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout transitCardOne;

  @NonNull
  public final TextView transitHead;

  @NonNull
  public final CardView transitMainCard;

  @NonNull
  public final TextView transitMonth;

  private NewTransitWithDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout, @NonNull TextView desc,
      @NonNull ShimmerFrameLayout imageShimmerTransit1, @NonNull ImageView img,
      @NonNull CardView imgid, @NonNull LinearLayout line, @NonNull ImageView lockImg,
      @NonNull TextView monthDate, @NonNull ConstraintLayout transitCardOne,
      @NonNull TextView transitHead, @NonNull CardView transitMainCard,
      @NonNull TextView transitMonth) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.desc = desc;
    this.imageShimmerTransit1 = imageShimmerTransit1;
    this.img = img;
    this.imgid = imgid;
    this.line = line;
    this.lockImg = lockImg;
    this.monthDate = monthDate;
    this.transitCardOne = transitCardOne;
    this.transitHead = transitHead;
    this.transitMainCard = transitMainCard;
    this.transitMonth = transitMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTransitWithDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no container to turn them into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTransitWithDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so parent only shapes the root's layout params and the
    // call returns the layout root. Attaching happens below instead, so passing true for
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.new_transit_with_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTransitWithDateItemBinding bind(@NonNull View rootView) {
    // After any break, id still holds the id that was being checked, so the message below names
    // the first view that failed. Views later in the order are not tried.
    int id;
    // A normal pass returns from inside this labeled block; breaking out skips the constructor and
    // reaches the exception.
    missingId: {
      id = R.id.background;
      // This lookup searches only the root's descendants and yields null when none of them carries
      // the id.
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

      id = R.id.imageShimmer_transit_1;
      ShimmerFrameLayout imageShimmerTransit1 = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerTransit1 == null) {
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

      // The child lookup would never match the root itself, so the root is cast in directly. A
      // root of another type fails here with ClassCastException instead of the missing-view
      // message.
      ConstraintLayout transitCardOne = (ConstraintLayout) rootView;

      id = R.id.transitHead;
      TextView transitHead = ViewBindings.findChildViewById(rootView, id);
      if (transitHead == null) {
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

      return new NewTransitWithDateItemBinding((ConstraintLayout) rootView, background, cardLayout,
          desc, imageShimmerTransit1, img, imgid, line, lockImg, monthDate, transitCardOne,
          transitHead, transitMainCard, transitMonth);
    }
    // For example, with desc absent the message ends in the resource name of R.id.desc, in
    // package:id/desc form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
