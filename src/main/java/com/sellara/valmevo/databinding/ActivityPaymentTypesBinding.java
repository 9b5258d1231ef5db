/*
 * Binds the views of the activity_payment_types layout to typed, final fields, so callers reach
 * the coupon, report, price, wallet and pay views without their own findViewById calls. Callers
 * either call inflate, which builds R.layout.activity_payment_types and then binds the result, or
 * call bind on a tree they already have. bind looks up thirty-one child views in a fixed order and
 * builds the object only when every one is found. The first missing ID stops the lookups with a
 * NullPointerException that names that ID. An instance holds no state beyond these references,
 * which point into the bound tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sellara.valmevo.R;

/**
 * Implements ViewBinding, so getRoot is how other code reaches the top-level view; every other
 * view is a public final field assigned once in the private constructor.
 */
public final class ActivityPaymentTypesBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout of the bound tree; it is private and reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout afterCouponApplied;

  @NonNull
  public final CardView afterCouponReport;

  @NonNull
  public final LinearLayout appliedCoupon;

  /**
   * Bound like the other views; this class puts no composable content into it.
   */
  @NonNull
  public final ComposeView appliedCouponCompose;

  @NonNull
  public final LinearLayout applyCoupon;

  @NonNull
  public final ImageView applyCouponArrow;

  @NonNull
  public final CardView applyCouponCard;

  @NonNull
  public final ImageView applyCouponIcon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView availableWalletBalance;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final TextView couponReportName;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView heading;

  @NonNull
  public final LinearLayout llAmountTotal;

  @NonNull
  public final LinearLayout llReportName;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final Button payButton;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final LinearLayout paymentMethod;

  @NonNull
  public final NestedScrollView paymentOptionsScroll;

  @NonNull
  public final TextView reportAmount;

  @NonNull
  public final CardView reportCard;

  @NonNull
  public final ImageView reportImage;

  @NonNull
  public final TextView reportName;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtSave;

  /**
   * Declared as AppCompatCheckBox, so the view at useWalletCheckBox in the layout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox useWalletCheckBox;

  @NonNull
  public final TextView useWalletLabel;

  @NonNull
  public final MaterialCardView walletPaymentCard;

  @NonNull
  public final LinearLayout walletPaymentRow;

  /**
   * Private, so an instance can only come from inflate or bind, which check every argument for
   * null before it is stored.
   */
  private ActivityPaymentTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout afterCouponApplied, @NonNull CardView afterCouponReport,
      @NonNull LinearLayout appliedCoupon, @NonNull ComposeView appliedCouponCompose,
      @NonNull LinearLayout applyCoupon, @NonNull ImageView applyCouponArrow,
      @NonNull CardView applyCouponCard, @NonNull ImageView applyCouponIcon,
      @NonNull ImageView arrow, @NonNull TextView availableWalletBalance,
      @NonNull TextView chooseText, @NonNull TextView couponReportName,
      @NonNull TextView finalPrice, @NonNull TextView heading, @NonNull LinearLayout llAmountTotal,
      @NonNull LinearLayout llReportName, @NonNull TextView originalPrice,
      @NonNull Button payButton, @NonNull LinearLayout paymentLayout,
      @NonNull LinearLayout paymentMethod, @NonNull NestedScrollView paymentOptionsScroll,
      @NonNull TextView reportAmount, @NonNull CardView reportCard, @NonNull ImageView reportImage,
      @NonNull TextView reportName, @NonNull TextView titleText, @NonNull TextView txtSave,
      @NonNull AppCompatCheckBox useWalletCheckBox, @NonNull TextView useWalletLabel,
      @NonNull MaterialCardView walletPaymentCard, @NonNull LinearLayout walletPaymentRow) {
    this.rootView = rootView;
    this.afterCouponApplied = afterCouponApplied;
    this.afterCouponReport = afterCouponReport;
    this.appliedCoupon = appliedCoupon;
    this.appliedCouponCompose = appliedCouponCompose;
    this.applyCoupon = applyCoupon;
    this.applyCouponArrow = applyCouponArrow;
    this.applyCouponCard = applyCouponCard;
    this.applyCouponIcon = applyCouponIcon;
    this.arrow = arrow;
    this.availableWalletBalance = availableWalletBalance;
    this.chooseText = chooseText;
    this.couponReportName = couponReportName;
    this.finalPrice = finalPrice;
    this.heading = heading;
    this.llAmountTotal = llAmountTotal;
    this.llReportName = llReportName;
    this.originalPrice = originalPrice;
    this.payButton = payButton;
    this.paymentLayout = paymentLayout;
    this.paymentMethod = paymentMethod;
    this.paymentOptionsScroll = paymentOptionsScroll;
    this.reportAmount = reportAmount;
    this.reportCard = reportCard;
    this.reportImage = reportImage;
    this.reportName = reportName;
    this.titleText = titleText;
    this.txtSave = txtSave;
    this.useWalletCheckBox = useWalletCheckBox;
    this.useWalletLabel = useWalletLabel;
    this.walletPaymentCard = walletPaymentCard;
    this.walletPaymentRow = walletPaymentRow;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's own layout_ attributes produce no
   * LayoutParams and the container it is later placed in decides its sizing.
   */
  @NonNull
  public static ActivityPaymentTypesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies LayoutParams for the root; with
    // true, the inflater would return parent instead of the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_payment_types, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so the root stays attached to parent even if bind then throws
    // for a missing view.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, because it is cast when the object is built, and each
   * found view must match its field's declared type, or the assignment throws ClassCastException.
   */
  @NonNull
  public static ActivityPaymentTypesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned before every lookup, so after a break it
    // still holds the ID that was not found.
    int id;
    // The labeled block gives one failure exit: each missing view breaks out of it, skipping the
    // constructor call, and control falls through to the error report below.
    missingId: {
      id = R.id.after_coupon_applied;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has this ID.
      ConstraintLayout afterCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (afterCouponApplied == null) {
        break missingId;
      }

      id = R.id.after_coupon_report;
      CardView afterCouponReport = ViewBindings.findChildViewById(rootView, id);
      if (afterCouponReport == null) {
        break missingId;
      }

      id = R.id.applied_coupon;
      LinearLayout appliedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (appliedCoupon == null) {
        break missingId;
      }

      id = R.id.applied_coupon_compose;
      ComposeView appliedCouponCompose = ViewBindings.findChildViewById(rootView, id);
      if (appliedCouponCompose == null) {
        break missingId;
      }

      id = R.id.apply_coupon;
      LinearLayout applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.apply_coupon_arrow;
      ImageView applyCouponArrow = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponArrow == null) {
        break missingId;
      }

      id = R.id.apply_coupon_card;
      CardView applyCouponCard = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponCard == null) {
        break missingId;
      }

      id = R.id.apply_coupon_icon;
      ImageView applyCouponIcon = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponIcon == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.availableWalletBalance;
      TextView availableWalletBalance = ViewBindings.findChildViewById(rootView, id);
      if (availableWalletBalance == null) {
        break missingId;
      }

      id = R.id.chooseText;
      TextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
        break missingId;
      }

      id = R.id.coupon_report_name;
      TextView couponReportName = ViewBindings.findChildViewById(rootView, id);
      if (couponReportName == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.ll_amount_total;
      LinearLayout llAmountTotal = ViewBindings.findChildViewById(rootView, id);
      if (llAmountTotal == null) {
        break missingId;
      }

      id = R.id.ll_report_name;
      LinearLayout llReportName = ViewBindings.findChildViewById(rootView, id);
      if (llReportName == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      LinearLayout paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.paymentOptionsScroll;
      NestedScrollView paymentOptionsScroll = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsScroll == null) {
        break missingId;
      }

      id = R.id.report_amount;
      TextView reportAmount = ViewBindings.findChildViewById(rootView, id);
      if (reportAmount == null) {
        break missingId;
      }

      id = R.id.report_card;
      CardView reportCard = ViewBindings.findChildViewById(rootView, id);
      if (reportCard == null) {
        break missingId;
      }

      id = R.id.report_image;
      ImageView reportImage = ViewBindings.findChildViewById(rootView, id);
      if (reportImage == null) {
        break missingId;
      }

      id = R.id.report_name;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.useWalletCheckBox;
      AppCompatCheckBox useWalletCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (useWalletCheckBox == null) {
        break missingId;
      }

      id = R.id.useWalletLabel;
      TextView useWalletLabel = ViewBindings.findChildViewById(rootView, id);
      if (useWalletLabel == null) {
        break missingId;
      }

      id = R.id.walletPaymentCard;
      MaterialCardView walletPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (walletPaymentCard == null) {
        break missingId;
      }

      id = R.id.walletPaymentRow;
      LinearLayout walletPaymentRow = ViewBindings.findChildViewById(rootView, id);
      if (walletPaymentRow == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the arguments must keep the
      // constructor's parameter order, since many share a type and a swap would still compile.
      return new ActivityPaymentTypesBinding((ConstraintLayout) rootView, afterCouponApplied,
          afterCouponReport, appliedCoupon, appliedCouponCompose, applyCoupon, applyCouponArrow,
          applyCouponCard, applyCouponIcon, arrow, availableWalletBalance, chooseText,
          couponReportName, finalPrice, heading, llAmountTotal, llReportName, originalPrice,
          payButton, paymentLayout, paymentMethod, paymentOptionsScroll, reportAmount, reportCard,
          reportImage, reportName, titleText, txtSave, useWalletCheckBox, useWalletLabel,
          walletPaymentCard, walletPaymentRow);
    }
    // Reached only after a break, so id is the first ID in lookup order that is missing. For
    // example, if after_coupon_applied and after_coupon_report exist but applied_coupon does not,
    // id is R.id.applied_coupon and the name has the form package:id/applied_coupon.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull return; later IDs are never checked,
    // so one call reports only one missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
