/*
 * Binds the views of layout activity_new_vedic_buy_now to typed fields. It follows the same path
 * as ActivityNewTransitsBuyNowBinding: inflate feeds bind, bind checks twenty-nine ids in a fixed
 * order, and the private constructor runs only when every one was found. The difference lies in
 * three of the views: chartSectionContainer, chartSpinnerCard and confirmChartSpinner sit where
 * the duration container, card and spinner were. So the two bindings are not interchangeable, and
 * code written for one will not compile against the other for those fields.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.sellara.valmevo.R;

/**
 * The only way to obtain an instance is bind, directly or through either inflate overload.
 */
public final class ActivityNewVedicBuyNowBinding implements ViewBinding {
  /**
   * Private root of the bound tree, reached through getRoot. Its type is fixed by the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once from bind's lookups. Because bind throws on the
   * first absent id, none of them is null on a built instance.
   */
  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  /**
   * Absent in the transits binding, as are chartSpinnerCard and confirmChartSpinner below.
   */
  @NonNull
  public final LinearLayout chartSectionContainer;

  @NonNull
  public final CardView chartSpinnerCard;

  @NonNull
  public final Button checkoutBtn;

  @NonNull
  public final Spinner confirmChartSpinner;

  @NonNull
  public final Spinner confirmLangSpinner;

  @NonNull
  public final TextView couponDetails;

  @NonNull
  public final TextInputLayout emailTextLayout;

  @NonNull
  public final CardView languageSpinnerCard;

  @NonNull
  public final TextInputLayout phoneTextLayout;

  @NonNull
  public final TextView profileDate;

  @NonNull
  public final CardView profileDetailsCard;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final CardView profileLayout;

  @NonNull
  public final TextView profileName;

  /**
   * Filled from the id profileName_confirm, which has an underscore the field name lacks.
   */
  @NonNull
  public final TextView profileNameConfirm;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final RelativeLayout profileSelectorContainer;

  @NonNull
  public final TextView profileTime;

  /**
   * Filled from the id report_head. titleText likewise comes from title_text.
   */
  @NonNull
  public final TextView reportHead;

  @NonNull
  public final LinearLayout reportLanguageContainer;

  @NonNull
  public final TextView reportsLanguage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText userCoupon;

  @NonNull
  public final RelativeLayout userCouponLayout;

  @NonNull
  public final EditText userMailId;

  @NonNull
  public final EditText userPhoneNumber;

  /**
   * Performs no checks and relies on bind having looked up every view. The parameter order must
   * stay aligned with the argument list at the end of bind.
   */
  private ActivityNewVedicBuyNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apply, @NonNull ImageView arrow, @NonNull ImageView arrowdown,
      @NonNull LinearLayout chartSectionContainer, @NonNull CardView chartSpinnerCard,
      @NonNull Button checkoutBtn, @NonNull Spinner confirmChartSpinner,
      @NonNull Spinner confirmLangSpinner, @NonNull TextView couponDetails,
      @NonNull TextInputLayout emailTextLayout, @NonNull CardView languageSpinnerCard,
      @NonNull TextInputLayout phoneTextLayout, @NonNull TextView profileDate,
      @NonNull CardView profileDetailsCard, @NonNull ImageView profileImg,
      @NonNull CardView profileLayout, @NonNull TextView profileName,
      @NonNull TextView profileNameConfirm, @NonNull TextView profilePlace,
      @NonNull RelativeLayout profileSelectorContainer, @NonNull TextView profileTime,
      @NonNull TextView reportHead, @NonNull LinearLayout reportLanguageContainer,
      @NonNull TextView reportsLanguage, @NonNull TextView titleText, @NonNull EditText userCoupon,
      @NonNull RelativeLayout userCouponLayout, @NonNull EditText userMailId,
      @NonNull EditText userPhoneNumber) {
    this.rootView = rootView;
    this.apply = apply;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.chartSectionContainer = chartSectionContainer;
    this.chartSpinnerCard = chartSpinnerCard;
    this.checkoutBtn = checkoutBtn;
    this.confirmChartSpinner = confirmChartSpinner;
    this.confirmLangSpinner = confirmLangSpinner;
    this.couponDetails = couponDetails;
    this.emailTextLayout = emailTextLayout;
    this.languageSpinnerCard = languageSpinnerCard;
    this.phoneTextLayout = phoneTextLayout;
    this.profileDate = profileDate;
    this.profileDetailsCard = profileDetailsCard;
    this.profileImg = profileImg;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.profileNameConfirm = profileNameConfirm;
    this.profilePlace = profilePlace;
    this.profileSelectorContainer = profileSelectorContainer;
    this.profileTime = profileTime;
    this.reportHead = reportHead;
    this.reportLanguageContainer = reportLanguageContainer;
    this.reportsLanguage = reportsLanguage;
    this.titleText = titleText;
    this.userCoupon = userCoupon;
    this.userCouponLayout = userCouponLayout;
    this.userMailId = userMailId;
    this.userPhoneNumber = userPhoneNumber;
  }

  /**
   * Hands back the stored root itself, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. Layout params that a container would supply are not
   * applied until the caller adds the root somewhere.
   */
  @NonNull
  public static ActivityNewVedicBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and may attach it to parent, then binds the result.
   */
  @NonNull
  public static ActivityNewVedicBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the inflater can create matching layout params. Attaching stays off
    // here, so the addView below is the single place the root joins parent.
    View root = inflater.inflate(R.layout.activity_new_vedic_buy_now, parent, false);
    // A true attachToParent with a null parent fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens first. If bind then throws, parent keeps the half-used root as a child.
    return bind(root);
  }

  /**
   * Can bind any already-inflated tree containing these ids, as long as its root is a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityNewVedicBuyNowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // Any failed lookup breaks out of this block and skips construction. Since id is always
    // assigned before each lookup, it names the view that was missing.
    missingId: {
      id = R.id.apply;
      // The requested view class comes from the variable type. A different class under this id
      // fails with ClassCastException at this assignment.
      TextView apply = ViewBindings.findChildViewById(rootView, id);
      // The first null ends the search. Later ids are not checked, so only one missing view is
      // reported per call.
      if (apply == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      // Unlike the transits binding, this binding checks for chart ids here and for
      // confirmChartSpinner further down, so a layout with duration ids instead fails at this
      // point.
      id = R.id.chartSectionContainer;
      LinearLayout chartSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartSectionContainer == null) {
        break missingId;
      }

      id = R.id.chartSpinnerCard;
      CardView chartSpinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (chartSpinnerCard == null) {
        break missingId;
      }

      id = R.id.checkoutBtn;
      Button checkoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBtn == null) {
        break missingId;
      }

      id = R.id.confirmChartSpinner;
      Spinner confirmChartSpinner = ViewBindings.findChildViewById(rootView, id);
      if (confirmChartSpinner == null) {
        break missingId;
      }

      id = R.id.confirmLangSpinner;
      Spinner confirmLangSpinner = ViewBindings.findChildViewById(rootView, id);
      if (confirmLangSpinner == null) {
        break missingId;
      }

      id = R.id.couponDetails;
      TextView couponDetails = ViewBindings.findChildViewById(rootView, id);
      if (couponDetails == null) {
        break missingId;
      }

      id = R.id.emailTextLayout;
      TextInputLayout emailTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextLayout == null) {
        break missingId;
      }

      id = R.id.languageSpinnerCard;
      CardView languageSpinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinnerCard == null) {
        break missingId;
      }

      id = R.id.phoneTextLayout;
      TextInputLayout phoneTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextLayout == null) {
        break missingId;
      }

      id = R.id.profileDate;
      TextView profileDate = ViewBindings.findChildViewById(rootView, id);
      if (profileDate == null) {
        break missingId;
      }

      id = R.id.profileDetailsCard;
      CardView profileDetailsCard = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsCard == null) {
        break missingId;
      }

      id = R.id.profileImg;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      CardView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      // The id here is profileName_confirm, with an underscore, while the field is
      // profileNameConfirm.
      id = R.id.profileName_confirm;
      TextView profileNameConfirm = ViewBindings.findChildViewById(rootView, id);
      if (profileNameConfirm == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainer;
      RelativeLayout profileSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainer == null) {
        break missingId;
      }

      id = R.id.profileTime;
      TextView profileTime = ViewBindings.findChildViewById(rootView, id);
      if (profileTime == null) {
        break missingId;
      }

      id = R.id.report_head;
      TextView reportHead = ViewBindings.findChildViewById(rootView, id);
      if (reportHead == null) {
        break missingId;
      }

      id = R.id.reportLanguageContainer;
      LinearLayout reportLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (reportLanguageContainer == null) {
        break missingId;
      }

      id = R.id.reportsLanguage;
      TextView reportsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (reportsLanguage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userCoupon;
      EditText userCoupon = ViewBindings.findChildViewById(rootView, id);
      if (userCoupon == null) {
        break missingId;
      }

      id = R.id.userCouponLayout;
      RelativeLayout userCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCouponLayout == null) {
        break missingId;
      }

      id = R.id.userMailId;
      EditText userMailId = ViewBindings.findChildViewById(rootView, id);
      if (userMailId == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      EditText userPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // Runs only after all twenty-nine lookups succeed. The cast throws ClassCastException when
      // rootView is another kind of view.
      return new ActivityNewVedicBuyNowBinding((ConstraintLayout) rootView, apply, arrow, arrowdown,
          chartSectionContainer, chartSpinnerCard, checkoutBtn, confirmChartSpinner,
          confirmLangSpinner, couponDetails, emailTextLayout, languageSpinnerCard, phoneTextLayout,
          profileDate, profileDetailsCard, profileImg, profileLayout, profileName,
          profileNameConfirm, profilePlace, profileSelectorContainer, profileTime, reportHead,
          reportLanguageContainer, reportsLanguage, titleText, userCoupon, userCouponLayout,
          userMailId, userPhoneNumber);
    }
    // Resolves the numeric id to its full resource name. For example, if confirmChartSpinner were
    // absent, id would equal R.id.confirmChartSpinner and the message would end with the
    // package:id/confirmChartSpinner name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
