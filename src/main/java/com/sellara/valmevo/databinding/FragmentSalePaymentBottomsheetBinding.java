/*
 * Builds a typed holder for the views of the fragment_sale_payment_bottomsheet layout, so callers
 * reach each view through a final field instead of repeated id lookups. Either inflate overload
 * inflates the layout resource and hands the resulting root to bind, or a caller that already has
 * the inflated view goes straight to bind. bind finds thirty-seven child views by id in a fixed
 * order and passes them, with the root, to the private constructor. If any id is absent, it throws
 * a NullPointerException naming the first one it could not find. Once built, an instance holds no
 * other state and never changes which views it refers to.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout;
 * instances come only from bind, because the constructor is private.
 */
public final class FragmentSalePaymentBottomsheetBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so a layout whose top element is another
   * type ends in a ClassCastException rather than producing an instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and is set once by the constructor from a lookup that bind
   * has already checked for null, so code holding an instance can use any of them without a null
   * check.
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
  public final ImageView heroIcon;

  @NonNull
  public final TextView heroTitle;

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
  public final ProgressBar progressLoader;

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
   * Only stores references; bind has checked that each view exists before calling this. Many
   * parameters share a type, so the order here must match the single call in bind exactly, since
   * swapping two of the same type would still compile and wire the wrong views.
   */
  private FragmentSalePaymentBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonContainer, @NonNull LinearLayout bulletPointsContainer,
      @NonNull ImageView checkmarkMonthly, @NonNull ImageView checkmarkYearly,
      @NonNull LinearLayout chkmarkContainer, @NonNull LinearLayout chkmarkContainer2,
      @NonNull LinearLayout clMonthlyYearly, @NonNull ImageView closeButton,
      @NonNull ImageView emptyRadio1, @NonNull ImageView emptyRadio2, @NonNull ImageView heroIcon,
      @NonNull TextView heroTitle, @NonNull ImageView imageBg, @NonNull ConstraintLayout monthlyBox,
      @NonNull TextView monthlyDiscountPrice, @NonNull LinearLayout monthlyHeader,
      @NonNull TextView monthlyPrice, @NonNull LinearLayout popularBadge,
      @NonNull TextView popularText, @NonNull ProgressBar progressLoader,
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
    this.heroIcon = heroIcon;
    this.heroTitle = heroTitle;
    this.imageBg = imageBg;
    this.monthlyBox = monthlyBox;
    this.monthlyDiscountPrice = monthlyDiscountPrice;
    this.monthlyHeader = monthlyHeader;
    this.monthlyPrice = monthlyPrice;
    this.popularBadge = popularBadge;
    this.popularText = popularText;
    this.progressLoader = progressLoader;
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
   * Returns the same ConstraintLayout that was passed to bind, the top of the inflated tree,
   * rather than any of the child views held in the public fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root's layout parameters are not
   * generated from any container and the view is left detached.
   */
  @NonNull
  public static FragmentSalePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it with
   * addView; with false, parent may be null and only supplies layout parameters during inflation.
   */
  @NonNull
  public static FragmentSalePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false makes LayoutInflater build layout
    // parameters from the parent while still returning the layout's own root, which is the view
    // bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_sale_payment_bottomsheet, parent, false);
    // Attaching separately keeps root pointing at the inflated view; with attachToRoot true,
    // LayoutInflater would have returned the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    // If an id is missing, bind throws here after the root may already have been added to parent,
    // so the caller is left with an attached tree and no binding.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, which must be the top of a tree carrying all 37 ids with
   * views of the declared types.
   */
  @NonNull
  public static FragmentSalePaymentBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path with break. id is
    // declared outside the block, so after a break it still holds the id that was being looked up.
    // For example, if both bottomButtonContainer and yearlySave are absent, the first break fires
    // at bottomButtonContainer, and only that id is reported.
    missingId: {
      // Each step assigns id before its lookup, which ties the reported name to the view that
      // failed.
      id = R.id.bottomButtonContainer;
      // findChildViewById is generic, so the assignment casts the found view to this field's type;
      // a view with the right id but the wrong type fails with a ClassCastException instead of the
      // missing-view error.
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id; the remaining lookups are
      // skipped, so one call reports at most one missing view.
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

      id = R.id.hero_icon;
      ImageView heroIcon = ViewBindings.findChildViewById(rootView, id);
      if (heroIcon == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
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

      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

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

      // Reached only after all 37 lookups returned non-null, making this the sole place an
      // instance is created; the cast of rootView happens here, after every child has been found.
      return new FragmentSalePaymentBottomsheetBinding((ConstraintLayout) rootView,
          bottomButtonContainer, bulletPointsContainer, checkmarkMonthly, checkmarkYearly,
          chkmarkContainer, chkmarkContainer2, clMonthlyYearly, closeButton, emptyRadio1,
          emptyRadio2, heroIcon, heroTitle, imageBg, monthlyBox, monthlyDiscountPrice,
          monthlyHeader, monthlyPrice, popularBadge, popularText, progressLoader, scrollView,
          subscribeButton, subscribeCard, subscriptionTypeMonthly, subscriptionTypeYearly,
          tvAutoRenewPrice, tvUnlock, txtDes, txtUnlockApp, yearlyBox, yearlyDiscountPrice,
          yearlyHeader, yearlyPerMonth, yearlyPerMonthContainer, yearlyPrice, yearlyPriceContainer,
          yearlySave);
    }
    // Converts the numeric id left by the break into its full resource name, so the message names
    // the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view surfaces as a NullPointerException from bind, and so from both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
