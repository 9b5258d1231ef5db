/*
 * Holds typed references to the views of one inflated layout, so callers can reach each view
 * through a field instead of searching by id. Both inflate overloads build the tree from
 * R.layout.new_fragment_lock_page_payment_bottomsheet and pass its root to bind. bind then finds
 * 34 descendant views by id in a fixed order and stops at the first one that is absent. If all are
 * found, it hands them and the root to the private constructor. The references never change after
 * construction, and the class keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private, so bind creates every instance and each one has passed all the
 * lookups.
 */
public final class NewFragmentLockPagePaymentBottomsheetBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout only after every lookup has
   * succeeded, so a tree with a different top view type fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field from here on is a descendant of the root found by its layout id. The NonNull
   * annotations hold because bind returns no binding while any lookup gives null.
   */
  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final LinearLayout bulletPointsContainer;

  @NonNull
  public final ImageView checkmarkMonthly;

  @NonNull
  public final ImageView checkmarkYearly;

  @NonNull
  public final LinearLayout chkmarkContainer;

  @NonNull
  public final LinearLayout chkmarkContainer2;

  @NonNull
  public final LinearLayout clMonthlyYearly;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView emptyRadio1;

  @NonNull
  public final ImageView emptyRadio2;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ConstraintLayout monthlyBox;

  @NonNull
  public final TextView monthlyDiscountPrice;

  @NonNull
  public final LinearLayout monthlyHeader;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final LinearLayout popularBadge;

  @NonNull
  public final TextView popularText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout subscribeButton;

  @NonNull
  public final CardView subscribeCard;

  @NonNull
  public final TextView subscriptionTypeMonthly;

  @NonNull
  public final TextView subscriptionTypeYearly;

  @NonNull
  public final TextView tvAutoRenewPrice;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final LinearLayout txtUnlockApp;

  @NonNull
  public final ConstraintLayout yearlyBox;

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
   * Stores each argument unchanged and checks nothing itself, relying on bind to have rejected
   * null views before the call.
   */
  private NewFragmentLockPagePaymentBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonContainer, @NonNull LinearLayout bulletPointsContainer,
      @NonNull ImageView checkmarkMonthly, @NonNull ImageView checkmarkYearly,
      @NonNull LinearLayout chkmarkContainer, @NonNull LinearLayout chkmarkContainer2,
      @NonNull LinearLayout clMonthlyYearly, @NonNull ImageView closeButton,
      @NonNull ImageView emptyRadio1, @NonNull ImageView emptyRadio2, @NonNull ImageView imageBg,
      @NonNull ConstraintLayout monthlyBox, @NonNull TextView monthlyDiscountPrice,
      @NonNull LinearLayout monthlyHeader, @NonNull TextView monthlyPrice,
      @NonNull LinearLayout popularBadge, @NonNull TextView popularText,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout subscribeButton,
      @NonNull CardView subscribeCard, @NonNull TextView subscriptionTypeMonthly,
      @NonNull TextView subscriptionTypeYearly, @NonNull TextView tvAutoRenewPrice,
      @NonNull TextView tvUnlock, @NonNull TextView txtDes, @NonNull LinearLayout txtUnlockApp,
      @NonNull ConstraintLayout yearlyBox, @NonNull TextView yearlyDiscountPrice,
      @NonNull LinearLayout yearlyHeader, @NonNull TextView yearlyPerMonth,
      @NonNull LinearLayout yearlyPerMonthContainer, @NonNull TextView yearlyPrice,
      @NonNull LinearLayout yearlyPriceContainer, @NonNull TextView yearlySave) {
    this.rootView = rootView;
    this.bottomButtonContainer = bottomButtonContainer;
    this.bulletPointsContainer = bulletPointsContainer;
    this.checkmarkMonthly = checkmarkMonthly;
    this.checkmarkYearly = checkmarkYearly;
    this.chkmarkContainer = chkmarkContainer;
    this.chkmarkContainer2 = chkmarkContainer2;
    this.clMonthlyYearly = clMonthlyYearly;
    this.closeButton = closeButton;
    this.emptyRadio1 = emptyRadio1;
    this.emptyRadio2 = emptyRadio2;
    this.imageBg = imageBg;
    this.monthlyBox = monthlyBox;
    this.monthlyDiscountPrice = monthlyDiscountPrice;
    this.monthlyHeader = monthlyHeader;
    this.monthlyPrice = monthlyPrice;
    this.popularBadge = popularBadge;
    this.popularText = popularText;
    this.scrollView = scrollView;
    this.subscribeButton = subscribeButton;
    this.subscribeCard = subscribeCard;
    this.subscriptionTypeMonthly = subscriptionTypeMonthly;
    this.subscriptionTypeYearly = subscriptionTypeYearly;
    this.tvAutoRenewPrice = tvAutoRenewPrice;
    this.tvUnlock = tvUnlock;
    this.txtDes = txtDes;
    this.txtUnlockApp = txtUnlockApp;
    this.yearlyBox = yearlyBox;
    this.yearlyDiscountPrice = yearlyDiscountPrice;
    this.yearlyHeader = yearlyHeader;
    this.yearlyPerMonth = yearlyPerMonth;
    this.yearlyPerMonthContainer = yearlyPerMonthContainer;
    this.yearlyPrice = yearlyPrice;
    this.yearlyPriceContainer = yearlyPriceContainer;
    this.yearlySave = yearlySave;
  }

  /**
   * Returns the same ConstraintLayout on every call, so one binding always stands for one built
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout parameters against;
   * use the three-argument form when the destination parent is known.
   */
  @NonNull
  public static NewFragmentLockPagePaymentBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static NewFragmentLockPagePaymentBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent.
    // Passing parent still lets the root get layout parameters suited to that parent's type.
    View root = inflater.inflate(R.layout.new_fragment_lock_page_payment_bottomsheet, parent, false);
    // Attaching is done by hand after inflating, and addView appends the root as the parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the new root whether or not it was attached.
    return bind(root);
  }

  /**
   * This works on any view tree, not only one built by inflate here. A tree lacking any of the 34
   * ids fails with NullPointerException, and a view of the wrong class under a listed id fails
   * with ClassCastException.
   */
  @NonNull
  public static NewFragmentLockPagePaymentBottomsheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It gives null when rootView is not a ViewGroup, and in that case bind
      // always fails on this first id.
      id = R.id.bottomButtonContainer;
      // The found view is cast to the local's type on assignment, so a view with this id but of
      // another class throws ClassCastException instead of breaking out.
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.bullet_points_container;
      LinearLayout bulletPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointsContainer == null) {
        break missingId;
      }

      id = R.id.checkmark_monthly;
      ImageView checkmarkMonthly = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkMonthly == null) {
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

      id = R.id.chkmark_container2;
      LinearLayout chkmarkContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (chkmarkContainer2 == null) {
        break missingId;
      }

      id = R.id.cl_monthly_yearly;
      LinearLayout clMonthlyYearly = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyYearly == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.empty_radio_1;
      ImageView emptyRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyRadio1 == null) {
        break missingId;
      }

      id = R.id.empty_radio_2;
      ImageView emptyRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyRadio2 == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.monthly_box;
      ConstraintLayout monthlyBox = ViewBindings.findChildViewById(rootView, id);
      if (monthlyBox == null) {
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

      // If several descendants share an id, the match under the earliest child in child order is
      // bound.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      ConstraintLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribeCard;
      CardView subscribeCard = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCard == null) {
        break missingId;
      }

      id = R.id.subscription_type_monthly;
      TextView subscriptionTypeMonthly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeMonthly == null) {
        break missingId;
      }

      id = R.id.subscription_type_yearly;
      TextView subscriptionTypeYearly = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTypeYearly == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewPrice;
      TextView tvAutoRenewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewPrice == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_unlock_app;
      LinearLayout txtUnlockApp = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockApp == null) {
        break missingId;
      }

      id = R.id.yearly_box;
      ConstraintLayout yearlyBox = ViewBindings.findChildViewById(rootView, id);
      if (yearlyBox == null) {
        break missingId;
      }

      id = R.id.yearly_discount_price;
      TextView yearlyDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyDiscountPrice == null) {
        break missingId;
      }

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

      // This is reached only when all 34 lookups returned views. The argument order must match the
      // constructor's parameter order, so moving a parameter means moving its argument here too.
      return new NewFragmentLockPagePaymentBottomsheetBinding((ConstraintLayout) rootView,
          bottomButtonContainer, bulletPointsContainer, checkmarkMonthly, checkmarkYearly,
          chkmarkContainer, chkmarkContainer2, clMonthlyYearly, closeButton, emptyRadio1,
          emptyRadio2, imageBg, monthlyBox, monthlyDiscountPrice, monthlyHeader, monthlyPrice,
          popularBadge, popularText, scrollView, subscribeButton, subscribeCard,
          subscriptionTypeMonthly, subscriptionTypeYearly, tvAutoRenewPrice, tvUnlock, txtDes,
          txtUnlockApp, yearlyBox, yearlyDiscountPrice, yearlyHeader, yearlyPerMonth,
          yearlyPerMonthContainer, yearlyPrice, yearlyPriceContainer, yearlySave);
    }
    // id still holds the id of the lookup that failed. For example, if every lookup through
    // yearly_price_container succeeds and yearly_save is absent, id is R.id.yearly_save and
    // getResourceName gives its full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a tree lacking several views names just the
    // earliest one in lookup order, which starts at bottomButtonContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
