/*
 * Holds typed references to the views of the activity_new_synastry_buy_now layout, so callers can
 * reach them as fields instead of looking each one up by id. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required id under that root in a fixed order.
 * It then either calls the private constructor with all of the views or throws an exception naming
 * the first id it could not find. Once an instance exists, every public field refers to a found
 * view, and getRoot returns the same root that bind received.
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

public final class ActivityNewSynastryBuyNowBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with its ConstraintLayout type rather than as a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is set once by the constructor. Field names follow the layout
   * ids with underscores dropped and the next letter raised, so arrowdown_2 becomes arrowdown2 and
   * report_head becomes reportHead.
   */
  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final ImageView arrowdown2;

  @NonNull
  public final Button checkoutBtn;

  @NonNull
  public final Spinner confirmLangSpinner;

  @NonNull
  public final TextView couponDetails;

  @NonNull
  public final TextInputLayout emailTextLayout;

  @NonNull
  public final TextView femaleprofileDate;

  @NonNull
  public final ImageView femaleprofileImg;

  @NonNull
  public final TextView femaleprofileName;

  @NonNull
  public final TextView femaleprofilePlace;

  @NonNull
  public final TextView femaleprofileTime;

  @NonNull
  public final LinearLayout languageSectionContainer;

  @NonNull
  public final CardView languageSpinnerCard;

  @NonNull
  public final TextInputLayout phoneTextLayout;

  @NonNull
  public final TextView profileDate;

  @NonNull
  public final ImageView profileImg;

  @NonNull
  public final CardView profileLayoutFemale;

  @NonNull
  public final CardView profileLayoutMale;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileNameConfirmFemale;

  @NonNull
  public final TextView profileNameConfirmMale;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final RelativeLayout profileSelectorContainerFemale;

  @NonNull
  public final RelativeLayout profileSelectorContainerMale;

  @NonNull
  public final TextView profileTime;

  @NonNull
  public final TextView reportHead;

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
   * Private, so bind is the only way to get an instance. bind calls it only after every lookup has
   * succeeded, which is what lets each parameter be NonNull.
   */
  private ActivityNewSynastryBuyNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apply, @NonNull ImageView arrow, @NonNull ImageView arrowdown,
      @NonNull ImageView arrowdown2, @NonNull Button checkoutBtn, @NonNull Spinner confirmLangSpinner,
      @NonNull TextView couponDetails, @NonNull TextInputLayout emailTextLayout,
      @NonNull TextView femaleprofileDate, @NonNull ImageView femaleprofileImg,
      @NonNull TextView femaleprofileName, @NonNull TextView femaleprofilePlace,
      @NonNull TextView femaleprofileTime, @NonNull LinearLayout languageSectionContainer,
      @NonNull CardView languageSpinnerCard, @NonNull TextInputLayout phoneTextLayout,
      @NonNull TextView profileDate, @NonNull ImageView profileImg,
      @NonNull CardView profileLayoutFemale, @NonNull CardView profileLayoutMale,
      @NonNull TextView profileName, @NonNull TextView profileNameConfirmFemale,
      @NonNull TextView profileNameConfirmMale, @NonNull TextView profilePlace,
      @NonNull RelativeLayout profileSelectorContainerFemale,
      @NonNull RelativeLayout profileSelectorContainerMale, @NonNull TextView profileTime,
      @NonNull TextView reportHead, @NonNull TextView reportsLanguage, @NonNull TextView titleText,
      @NonNull EditText userCoupon, @NonNull RelativeLayout userCouponLayout,
      @NonNull EditText userMailId, @NonNull EditText userPhoneNumber) {
    // Plain assignments in parameter order. Adding a view means adding a field, a parameter here,
    // an assignment, and a matching lookup and constructor argument in bind.
    this.rootView = rootView;
    this.apply = apply;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.arrowdown2 = arrowdown2;
    this.checkoutBtn = checkoutBtn;
    this.confirmLangSpinner = confirmLangSpinner;
    this.couponDetails = couponDetails;
    this.emailTextLayout = emailTextLayout;
    this.femaleprofileDate = femaleprofileDate;
    this.femaleprofileImg = femaleprofileImg;
    this.femaleprofileName = femaleprofileName;
    this.femaleprofilePlace = femaleprofilePlace;
    this.femaleprofileTime = femaleprofileTime;
    this.languageSectionContainer = languageSectionContainer;
    this.languageSpinnerCard = languageSpinnerCard;
    this.phoneTextLayout = phoneTextLayout;
    this.profileDate = profileDate;
    this.profileImg = profileImg;
    this.profileLayoutFemale = profileLayoutFemale;
    this.profileLayoutMale = profileLayoutMale;
    this.profileName = profileName;
    this.profileNameConfirmFemale = profileNameConfirmFemale;
    this.profileNameConfirmMale = profileNameConfirmMale;
    this.profilePlace = profilePlace;
    this.profileSelectorContainerFemale = profileSelectorContainerFemale;
    this.profileSelectorContainerMale = profileSelectorContainerMale;
    this.profileTime = profileTime;
    this.reportHead = reportHead;
    this.reportsLanguage = reportsLanguage;
    this.titleText = titleText;
    this.userCoupon = userCoupon;
    this.userCouponLayout = userCouponLayout;
    this.userMailId = userMailId;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root rather than searching the tree, so repeated calls give the same
    // object.
    return rootView;
  }

  @NonNull
  public static ActivityNewSynastryBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built for any container and the
    // root is left unattached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSynastryBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets the root's layout params be built for that parent, and the addView below does the
    // attaching instead.
    View root = inflater.inflate(R.layout.activity_new_synastry_buy_now, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the layout's ids, not only one made by inflate. The id
   * local is written before each lookup, so when the block is left it names the view that was
   * being sought.
   */
  @NonNull
  public static ActivityNewSynastryBuyNowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, so if several views are missing,
      // only the first in this order is reported. For example, if apply and arrow are found but
      // arrowdown is not, id holds R.id.arrowdown at the break and the later checks never run.
      id = R.id.apply;
      // findChildViewById returns the found view as the declared type. If the view under this id
      // is of another class, the assignment fails with a ClassCastException instead of reaching
      // the null check.
      TextView apply = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.arrowdown_2;
      ImageView arrowdown2 = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown2 == null) {
        break missingId;
      }

      id = R.id.checkoutBtn;
      Button checkoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBtn == null) {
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

      id = R.id.femaleprofileDate;
      TextView femaleprofileDate = ViewBindings.findChildViewById(rootView, id);
      if (femaleprofileDate == null) {
        break missingId;
      }

      id = R.id.femaleprofileImg;
      ImageView femaleprofileImg = ViewBindings.findChildViewById(rootView, id);
      if (femaleprofileImg == null) {
        break missingId;
      }

      id = R.id.femaleprofileName;
      TextView femaleprofileName = ViewBindings.findChildViewById(rootView, id);
      if (femaleprofileName == null) {
        break missingId;
      }

      id = R.id.femaleprofilePlace;
      TextView femaleprofilePlace = ViewBindings.findChildViewById(rootView, id);
      if (femaleprofilePlace == null) {
        break missingId;
      }

      id = R.id.femaleprofileTime;
      TextView femaleprofileTime = ViewBindings.findChildViewById(rootView, id);
      if (femaleprofileTime == null) {
        break missingId;
      }

      id = R.id.languageSectionContainer;
      LinearLayout languageSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageSectionContainer == null) {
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

      id = R.id.profileImg;
      ImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.profileLayout_female;
      CardView profileLayoutFemale = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutFemale == null) {
        break missingId;
      }

      id = R.id.profileLayout_male;
      CardView profileLayoutMale = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutMale == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileName_confirm_female;
      TextView profileNameConfirmFemale = ViewBindings.findChildViewById(rootView, id);
      if (profileNameConfirmFemale == null) {
        break missingId;
      }

      id = R.id.profileName_confirm_male;
      TextView profileNameConfirmMale = ViewBindings.findChildViewById(rootView, id);
      if (profileNameConfirmMale == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainerFemale;
      RelativeLayout profileSelectorContainerFemale = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainerFemale == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainerMale;
      RelativeLayout profileSelectorContainerMale = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainerMale == null) {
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

      // Reached only when all lookups have succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise. Arguments are positional and
      // must stay in the constructor's order, since many share a type and a swap would still
      // compile.
      return new ActivityNewSynastryBuyNowBinding((ConstraintLayout) rootView, apply, arrow,
          arrowdown, arrowdown2, checkoutBtn, confirmLangSpinner, couponDetails, emailTextLayout,
          femaleprofileDate, femaleprofileImg, femaleprofileName, femaleprofilePlace,
          femaleprofileTime, languageSectionContainer, languageSpinnerCard, phoneTextLayout,
          profileDate, profileImg, profileLayoutFemale, profileLayoutMale, profileName,
          profileNameConfirmFemale, profileNameConfirmMale, profilePlace,
          profileSelectorContainerFemale, profileSelectorContainerMale, profileTime, reportHead,
          reportsLanguage, titleText, userCoupon, userCouponLayout, userMailId, userPhoneNumber);
    }
    // Reached only through a break, so id holds the id of the first missing view. getResourceName
    // turns that id into its resource name for the message; for example, a missing userPhoneNumber
    // is reported by the name of R.id.userPhoneNumber rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's NonNull return true. Callers therefore
    // see the failure at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
