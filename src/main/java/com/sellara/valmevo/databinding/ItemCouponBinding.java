/*
 * Collects the eight named views of one coupon row behind final fields, so the row can be filled
 * without searching its tree each time. inflate builds the row from item_coupon and hands it to
 * bind, which looks the views up in declaration order and stops at the first that is missing. The
 * object does not change after construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sellara.valmevo.R;

/**
 * Typed references to the views of item_coupon.
 */
public final class ItemCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView applyBtn;

  @NonNull
  public final CardView bannerCard;

  /**
   * Not the root itself: bind finds it among the root's descendants, so it is a separate
   * ConstraintLayout inside the row.
   */
  @NonNull
  public final ConstraintLayout couponCardContainer;

  @NonNull
  public final TextView couponPercentageText;

  @NonNull
  public final TextView saveTxt;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtDescrption;

  /**
   * Typed only as View, so callers get plain View methods unless they cast.
   */
  @NonNull
  public final View view;

  /**
   * Private, so every instance comes from bind with all eight views present.
   */
  private ItemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView applyBtn, @NonNull CardView bannerCard, @NonNull ConstraintLayout couponCardContainer, @NonNull TextView couponPercentageText, @NonNull TextView saveTxt, @NonNull TextView txtCode, @NonNull TextView txtDescrption, @NonNull View view) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.bannerCard = bannerCard;
    this.couponCardContainer = couponCardContainer;
    this.couponPercentageText = couponPercentageText;
    this.saveTxt = saveTxt;
    this.txtCode = txtCode;
    this.txtDescrption = txtDescrption;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that bind receives the row root and not parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if applyBtn and bannerCard are found but couponCardContainer is not, the break leaves
   * id = R.id.couponCardContainer and the five later views are never searched for.
   */
  @NonNull
  public static ItemCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applyBtn;
      TextView applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.bannerCard;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.couponCardContainer;
      ConstraintLayout couponCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponCardContainer == null) {
        break missingId;
      }

      id = R.id.couponPercentageText;
      TextView couponPercentageText = ViewBindings.findChildViewById(rootView, id);
      if (couponPercentageText == null) {
        break missingId;
      }

      id = R.id.saveTxt;
      TextView saveTxt = ViewBindings.findChildViewById(rootView, id);
      if (saveTxt == null) {
        break missingId;
      }

      id = R.id.txtCode;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txtDescrption;
      TextView txtDescrption = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrption == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ItemCouponBinding((ConstraintLayout) rootView, applyBtn, bannerCard, couponCardContainer, couponPercentageText, saveTxt, txtCode, txtDescrption, view);
    }
    // getResourceName turns the failing id into its full package:id/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
