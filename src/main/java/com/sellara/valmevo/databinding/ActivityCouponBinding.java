/*
 * Binds the coupon screen layout to typed fields under a ConstraintLayout root: a code EditText
 * with an apply Button, a CardView, two inner ConstraintLayouts, a ProgressBar, a RecyclerView of
 * offers, an arrow ImageView and several TextViews. A binding is built either through inflate,
 * which calls bind, or through bind alone on an existing root. bind checks twelve ids in a fixed
 * order and returns a binding only if every one resolves; otherwise it throws, naming the first
 * missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sellara.valmevo.R;

/**
 * Typed references to the views of activity_coupon.
 */
public final class ActivityCouponBinding implements ViewBinding {
  /**
   * Private root, read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView applyCoupon;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final Button btnApply;

  /**
   * Has the same type as the root but is looked up below it by its own id, so it is an inner view
   * and not rootView.
   */
  @NonNull
  public final ConstraintLayout cardCoupon;

  @NonNull
  public final ConstraintLayout couponEntryLayout;

  @NonNull
  public final EditText editCouponCode;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView moreOffersTitle;

  @NonNull
  public final TextView noCouponsText;

  @NonNull
  public final RecyclerView recyclerViewOffers;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtInvalidCoupon;

  /**
   * Private; bind supplies all thirteen arguments after null-checking the twelve children.
   */
  private ActivityCouponBinding(@NonNull ConstraintLayout rootView, @NonNull CardView applyCoupon, @NonNull ImageView backArrow, @NonNull Button btnApply, @NonNull ConstraintLayout cardCoupon, @NonNull ConstraintLayout couponEntryLayout, @NonNull EditText editCouponCode, @NonNull ProgressBar loader, @NonNull TextView moreOffersTitle, @NonNull TextView noCouponsText, @NonNull RecyclerView recyclerViewOffers, @NonNull TextView titleText, @NonNull TextView txtInvalidCoupon) {
    this.rootView = rootView;
    this.applyCoupon = applyCoupon;
    this.backArrow = backArrow;
    this.btnApply = btnApply;
    this.cardCoupon = cardCoupon;
    this.couponEntryLayout = couponEntryLayout;
    this.editCouponCode = editCouponCode;
    this.loader = loader;
    this.moreOffersTitle = moreOffersTitle;
    this.noCouponsText = noCouponsText;
    this.recyclerViewOffers = recyclerViewOffers;
    this.titleText = titleText;
    this.txtInvalidCoupon = txtInvalidCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is attached by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the id being sought, so on a null result the break leaves
    // id pointing at that view. Some ids are in snake case while the fields are in camel case:
    // R.id.btn_apply fills btnApply, R.id.edit_coupon_code fills editCouponCode and
    // R.id.more_offers_title fills moreOffersTitle.
    missingId: {
      id = R.id.applyCoupon;
      CardView applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cardCoupon;
      ConstraintLayout cardCoupon = ViewBindings.findChildViewById(rootView, id);
      if (cardCoupon == null) {
        break missingId;
      }

      id = R.id.couponEntryLayout;
      ConstraintLayout couponEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponEntryLayout == null) {
        break missingId;
      }

      id = R.id.edit_coupon_code;
      EditText editCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (editCouponCode == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.more_offers_title;
      TextView moreOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreOffersTitle == null) {
        break missingId;
      }

      id = R.id.noCouponsText;
      TextView noCouponsText = ViewBindings.findChildViewById(rootView, id);
      if (noCouponsText == null) {
        break missingId;
      }

      id = R.id.recyclerViewOffers;
      RecyclerView recyclerViewOffers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOffers == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txtInvalidCoupon;
      TextView txtInvalidCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtInvalidCoupon == null) {
        break missingId;
      }

      // Reached only when all twelve views exist; the root cast happens here, so a root that is
      // not a ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ActivityCouponBinding((ConstraintLayout) rootView, applyCoupon, backArrow, btnApply, cardCoupon, couponEntryLayout, editCouponCode, loader, moreOffersTitle, noCouponsText, recyclerViewOffers, titleText, txtInvalidCoupon);
    }
    // Turns the int id left by the break into a readable resource name for the exception text, for
    // example R.id.txtInvalidCoupon when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
