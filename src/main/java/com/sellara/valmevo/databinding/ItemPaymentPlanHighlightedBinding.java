/*
 * Gives typed access to the fifteen child views of the item_payment_plan_highlighted layout plus
 * its ConstraintLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * checks the children one by one in a fixed order and gives up at the first absent one by
 * throwing, so the private constructor only ever receives non-null views. Once built, the
 * binding's fields do not change. Callers read the views from the public final fields and add
 * getRoot to their own hierarchy.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemPaymentPlanHighlightedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cashbackBadge;

  @NonNull
  public final TextView cashbackText;

  @NonNull
  public final ImageView checkmarkYearly;

  @NonNull
  public final LinearLayout chkmarkContainer;

  @NonNull
  public final ImageView emptyRadio1;

  @NonNull
  public final LinearLayout popularBadge;

  @NonNull
  public final TextView popularText;

  @NonNull
  public final TextView subscriptionTypeYearly;

  @NonNull
  public final TextView yearlyDiscountPrice;

  @NonNull
  public final LinearLayout yearlyHeader;

  @NonNull
  public final TextView yearlyPerMonth;

  @NonNull
  public final LinearLayout yearlyPerMonthContainer;

  @NonNull
  public final TextView yearlyPrice;

  @NonNull
  public final LinearLayout yearlyPriceContainer;

  @NonNull
  public final TextView yearlySave;

  /**
   * Arguments come in the same order as the fields. Because the constructor is private, bind is
   * the only caller.
   */
  private ItemPaymentPlanHighlightedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cashbackBadge, @NonNull TextView cashbackText,
      @NonNull ImageView checkmarkYearly, @NonNull LinearLayout chkmarkContainer,
      @NonNull ImageView emptyRadio1, @NonNull LinearLayout popularBadge,
      @NonNull TextView popularText, @NonNull TextView subscriptionTypeYearly,
      @NonNull TextView yearlyDiscountPrice, @NonNull LinearLayout yearlyHeader,
      @NonNull TextView yearlyPerMonth, @NonNull LinearLayout yearlyPerMonthContainer,
      @NonNull TextView yearlyPrice, @NonNull LinearLayout yearlyPriceContainer,
      @NonNull TextView yearlySave) {
    this.rootView = rootView;
    this.cashbackBadge = cashbackBadge;
    this.cashbackText = cashbackText;
    this.checkmarkYearly = checkmarkYearly;
    this.chkmarkContainer = chkmarkContainer;
    this.emptyRadio1 = emptyRadio1;
    this.popularBadge = popularBadge;
    this.popularText = popularText;
    this.subscriptionTypeYearly = subscriptionTypeYearly;
    this.yearlyDiscountPrice = yearlyDiscountPrice;
    this.yearlyHeader = yearlyHeader;
    this.yearlyPerMonth = yearlyPerMonth;
    this.yearlyPerMonthContainer = yearlyPerMonthContainer;
    this.yearlyPrice = yearlyPrice;
    this.yearlyPriceContainer = yearlyPriceContainer;
    this.yearlySave = yearlySave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentPlanHighlightedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so they come from
    // whatever container the caller later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentPlanHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. With attachment it
    // would return parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.item_payment_plan_highlighted, parent, false);
    if (attachToParent) {
      // parent.addView needs a non-null parent. A null parent with attachToParent true ends in a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentPlanHighlightedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so the search stops
    // at the first missing view and falls through to the error path.
    missingId: {
      // Lookups run in alphabetical order of id name. When several views are missing, the first in
      // that order is reported: with popular_text and yearly_save both absent, the message names
      // popular_text.
      id = R.id.cashback_badge;
      // findChildViewById is generic, so the result is cast to the declared LinearLayout. A view
      // with this id but of another class throws ClassCastException instead of reaching the null
      // check.
      LinearLayout cashbackBadge = ViewBindings.findChildViewById(rootView, id);
      if (cashbackBadge == null) {
        break missingId;
      }

      id = R.id.cashback_text;
      TextView cashbackText = ViewBindings.findChildViewById(rootView, id);
      if (cashbackText == null) {
        break missingId;
      }

      id = R.id.checkmark_yearly;
      ImageView checkmarkYearly = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkYearly == null) {
        break missingId;
      }

      id = R.id.chkmark_container;
      LinearLayout chkmarkContainer = ViewBindings.findChildViewById(rootView, id);
      if (chkmarkContainer == null) {
        break missingId;
      }

      // An ImageView is expected here. The matching check in the regular plan layout uses
      // empty_radio_2.
      id = R.id.empty_radio_1;
      ImageView emptyRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyRadio1 == null) {
        break missingId;
      }

      id = R.id.popular_badge;
      LinearLayout popularBadge = ViewBindings.findChildViewById(rootView, id);
      if (popularBadge == null) {
        break missingId;
      }

      id = R.id.popular_text;
      TextView popularText = ViewBindings.findChildViewById(rootView, id);
      if (popularText == null) {
        break missingId;
      }

      id = R.id.subscription_type_yearly;
      TextView subscriptionTypeYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeYearly == null) {
        break missingId;
      }

      id = R.id.yearly_discount_price;
      TextView yearlyDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDiscountPrice == null) {
        break missingId;
      }

      // From here on, the remaining ids share the yearly_ prefix, so their alphabetical order is
      // header, per_month, per_month_container, price, price_container, save.
      id = R.id.yearly_header;
      LinearLayout yearlyHeader = ViewBindings.findChildViewById(rootView, id);
      if (yearlyHeader == null) {
        break missingId;
      }

      id = R.id.yearly_per_month;
      TextView yearlyPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPerMonth == null) {
        break missingId;
      }

      id = R.id.yearly_per_month_container;
      LinearLayout yearlyPerMonthContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPerMonthContainer == null) {
        break missingId;
      }

      id = R.id.yearly_price;
      TextView yearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPrice == null) {
        break missingId;
      }

      id = R.id.yearly_price_container;
      LinearLayout yearlyPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPriceContainer == null) {
        break missingId;
      }

      id = R.id.yearly_save;
      TextView yearlySave = ViewBindings.findChildViewById(rootView, id);
      if (yearlySave == null) {
        break missingId;
      }

      // This is reached only after all fifteen lookups return non-null. The cast needs the layout
      // root to be a ConstraintLayout, or it throws ClassCastException.
      return new ItemPaymentPlanHighlightedBinding((ConstraintLayout) rootView, cashbackBadge,
          cashbackText, checkmarkYearly, chkmarkContainer, emptyRadio1, popularBadge, popularText,
          subscriptionTypeYearly, yearlyDiscountPrice, yearlyHeader, yearlyPerMonth,
          yearlyPerMonthContainer, yearlyPrice, yearlyPriceContainer, yearlySave);
    }
    // getResourceName returns the package:type/entry form. A missing yearly_save yields
    // com.sellara.valmevo:id/yearly_save.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message reads "Missing required view with ID:
    // com.sellara.valmevo:id/yearly_save", so a log shows which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
