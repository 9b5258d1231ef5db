/*
 * Gives typed access to the seven child views of the item_payment_plan_regular layout plus its
 * ConstraintLayout root. The inflate overloads build the view tree and pass it to bind. bind
 * checks each child by id and throws at the first one absent, so a binding it returns carries only
 * non-null views. Callers read the views through the public final fields and add getRoot to their
 * own layout.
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

public final class ItemPaymentPlanRegularBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmarkMonthly;

  @NonNull
  public final LinearLayout chkmarkContainer2;

  @NonNull
  public final ImageView emptyRadio2;

  @NonNull
  public final TextView monthlyDiscountPrice;

  @NonNull
  public final LinearLayout monthlyHeader;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView subscriptionTypeMonthly;

  /**
   * Private, so bind is the only caller. Arguments follow the field order.
   */
  private ItemPaymentPlanRegularBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmarkMonthly, @NonNull LinearLayout chkmarkContainer2,
      @NonNull ImageView emptyRadio2, @NonNull TextView monthlyDiscountPrice,
      @NonNull LinearLayout monthlyHeader, @NonNull TextView monthlyPrice,
      @NonNull TextView subscriptionTypeMonthly) {
    this.rootView = rootView;
    this.checkmarkMonthly = checkmarkMonthly;
    this.chkmarkContainer2 = chkmarkContainer2;
    this.emptyRadio2 = emptyRadio2;
    this.monthlyDiscountPrice = monthlyDiscountPrice;
    this.monthlyHeader = monthlyHeader;
    this.monthlyPrice = monthlyPrice;
    this.subscriptionTypeMonthly = subscriptionTypeMonthly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentPlanRegularBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached. Its layout params are then set by
    // whichever container the caller adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentPlanRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent, as
    // bind requires.
    View root = inflater.inflate(R.layout.item_payment_plan_regular, parent, false);
    // Attaching is done by hand. A null parent with attachToParent true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentPlanRegularBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null result at any step breaks out of this block past the return, so later lookups are
    // skipped and the error path runs.
    missingId: {
      // Ids are checked in alphabetical order of name. If both monthly_price and
      // subscription_type_monthly are absent, monthly_price is the one reported.
      id = R.id.checkmark_monthly;
      ImageView checkmarkMonthly = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkMonthly == null) {
        break missingId;
      }

      id = R.id.chkmark_container2;
      // The generic lookup is cast to LinearLayout. A view with this id but of another class
      // throws ClassCastException rather than being reported as missing.
      LinearLayout chkmarkContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (chkmarkContainer2 == null) {
        break missingId;
      }

      id = R.id.empty_radio_2;
      ImageView emptyRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyRadio2 == null) {
        break missingId;
      }

      id = R.id.monthly_discount_price;
      TextView monthlyDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyDiscountPrice == null) {
        break missingId;
      }

      id = R.id.monthly_header;
      LinearLayout monthlyHeader = ViewBindings.findChildViewById(rootView, id);
      if (monthlyHeader == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.subscription_type_monthly;
      TextView subscriptionTypeMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeMonthly == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new ItemPaymentPlanRegularBinding((ConstraintLayout) rootView, checkmarkMonthly,
          chkmarkContainer2, emptyRadio2, monthlyDiscountPrice, monthlyHeader, monthlyPrice,
          subscriptionTypeMonthly);
    }
    // id still holds the failed lookup. A missing empty_radio_2 yields the name
    // com.sellara.valmevo:id/empty_radio_2 for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
