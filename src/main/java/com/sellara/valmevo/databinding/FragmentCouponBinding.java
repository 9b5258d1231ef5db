/*
 * Gives typed access to the seven named child views of the coupon layout, so callers can reach
 * them without repeated id lookups. Callers get an instance through an inflate overload, which
 * builds R.layout.fragment_coupon and passes the root to bind, or by calling bind on a tree
 * inflated elsewhere. bind resolves the children by id in a fixed order and creates the object
 * only when every one is found. Otherwise it throws before any instance exists. The root is
 * returned by getRoot, and every field keeps its reference for the object's lifetime.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * Instances come only from bind through the private constructor, so every public view field is
 * non-null.
 */
public final class FragmentCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView applyCoupon;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final ConstraintLayout couponEntryLayout;

  @NonNull
  public final EditText editCouponCode;

  @NonNull
  public final TextView moreOffersTitle;

  @NonNull
  public final RecyclerView recyclerViewOffers;

  @NonNull
  public final LinearLayout toolBar;

  private FragmentCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView applyCoupon, @NonNull Button btnApply,
      @NonNull ConstraintLayout couponEntryLayout, @NonNull EditText editCouponCode,
      @NonNull TextView moreOffersTitle, @NonNull RecyclerView recyclerViewOffers,
      @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.applyCoupon = applyCoupon;
    this.btnApply = btnApply;
    this.couponEntryLayout = couponEntryLayout;
    this.editCouponCode = editCouponCode;
    this.moreOffersTitle = moreOffersTitle;
    this.recyclerViewOffers = recyclerViewOffers;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and stays
   * detached.
   */
  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent,
    // which is what bind expects; the parent only supplies layout parameters, and addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found; with btn_apply and toolBar both absent, the error names btn_apply because it is
    // checked earlier.
    missingId: {
      id = R.id.apply_coupon;
      CardView applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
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

      id = R.id.more_offers_title;
      TextView moreOffersTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreOffersTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewOffers;
      RecyclerView recyclerViewOffers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOffers == null) {
        break missingId;
      }

      id = R.id.toolBar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new FragmentCouponBinding((ConstraintLayout) rootView, applyCoupon, btnApply,
          couponEntryLayout, editCouponCode, moreOffersTitle, recyclerViewOffers, toolBar);
    }
    // The name has the form package:type/entry, e.g. com.sellara.valmevo:id/btn_apply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
