/*
 * Holds typed references to the views of the activity_new_natal_buy_now layout, so an activity can
 * reach each one without doing its own lookups. Callers get an instance in one of two ways:
 * through an inflate overload, or by passing an already inflated root to bind. Both paths end in
 * bind, which finds every required child by id and builds the object only when all of them are
 * present. The root must be a ConstraintLayout, because bind casts it to that type. If any id is
 * absent, no object is built and bind throws, naming the first missing id.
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
 * Implementing ViewBinding lets generic code reach the layout root through getRoot. Every view
 * field is final, annotated non-null, and set exactly once by the private constructor.
 */
public final class ActivityNewNatalBuyNowBinding implements ViewBinding {
  /**
   * This is the inflated layout root, exposed only through getRoot. Unlike the child views, it has
   * no public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final Button checkoutBtn;

  @NonNull
  public final Spinner confirmLangSpinner;

  @NonNull
  public final EditText coupon;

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
   * This field is filled from the view with id profileName_confirm, whose underscore form differs
   * from the field name.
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
   * This field is filled from the view with id report_head.
   */
  @NonNull
  public final TextView reportHead;

  @NonNull
  public final LinearLayout reportLanguageContainer;

  @NonNull
  public final TextView reportsLanguage;

  /**
   * This field is filled from the view with id title_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout userCouponLayout;

  @NonNull
  public final EditText userEmailId;

  @NonNull
  public final EditText userPhoneNumber;

  /**
   * The constructor is private, so bind is the only way to build an instance. Because bind checks
   * each lookup for null before calling this, every field ends up holding a real view.
   */
  private ActivityNewNatalBuyNowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apply,
      @NonNull ImageView arrow, @NonNull ImageView arrowdown, @NonNull Button checkoutBtn,
      @NonNull Spinner confirmLangSpinner, @NonNull EditText coupon,
      @NonNull TextView couponDetails, @NonNull TextInputLayout emailTextLayout,
      @NonNull CardView languageSpinnerCard, @NonNull TextInputLayout phoneTextLayout,
      @NonNull TextView profileDate, @NonNull CardView profileDetailsCard,
      @NonNull ImageView profileImg, @NonNull CardView profileLayout, @NonNull TextView profileName,
      @NonNull TextView profileNameConfirm, @NonNull TextView profilePlace,
      @NonNull RelativeLayout profileSelectorContainer, @NonNull TextView profileTime,
      @NonNull TextView reportHead, @NonNull LinearLayout reportLanguageContainer,
      @NonNull TextView reportsLanguage, @NonNull TextView titleText,
      @NonNull RelativeLayout userCouponLayout, @NonNull EditText userEmailId,
      @NonNull EditText userPhoneNumber) {
    this.rootView = rootView;
    this.apply = apply;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.checkoutBtn = checkoutBtn;
    this.confirmLangSpinner = confirmLangSpinner;
    this.coupon = coupon;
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
    this.userCouponLayout = userCouponLayout;
    this.userEmailId = userEmailId;
    this.userPhoneNumber = userPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload inflates with no parent and without attaching. The caller must put getRoot()
   * into a hierarchy itself, for example by passing it to setContentView.
   */
  @NonNull
  public static ActivityNewNatalBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewNatalBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot set to false, even when the caller asked to
    // attach. Passing true would make inflate return the parent instead of the layout root, and
    // bind needs the layout root. The parent is still passed so it can supply layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_new_natal_buy_now, parent, false);
    // If attachToParent is true while parent is null, the addView call on parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups happen after any attachment, so a failed bind can leave the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * bind also works on a view inflated elsewhere, as long as it is the root of this layout. Any
   * other view type as the root fails the ConstraintLayout cast when the object is built.
   */
  @NonNull
  public static ActivityNewNatalBuyNowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. The only normal way out of this block is the return, so reaching the code after the
    // block always means a lookup failed.
    missingId: {
      id = R.id.apply;
      // findChildViewById searches rootView's descendants for the id. Its generic result is cast
      // to the declared type on assignment, so a view of another class carrying this id throws
      // ClassCastException here.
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

      id = R.id.coupon;
      EditText coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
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

      // The lookup uses profileName_confirm, not profileNameConfirm. Renaming the id in the layout
      // requires changing this line and the field mapping together.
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

      id = R.id.userCouponLayout;
      RelativeLayout userCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (userCouponLayout == null) {
        break missingId;
      }

      id = R.id.userEmailId;
      EditText userEmailId = ViewBindings.findChildViewById(rootView, id);
      if (userEmailId == null) {
        break missingId;
      }

      id = R.id.userPhoneNumber;
      EditText userPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneNumber == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order. Several neighbouring parameters
      // share a type (TextView, CardView, EditText), so a swap would still compile but would bind
      // the wrong views.
      return new ActivityNewNatalBuyNowBinding((ConstraintLayout) rootView, apply, arrow, arrowdown,
          checkoutBtn, confirmLangSpinner, coupon, couponDetails, emailTextLayout,
          languageSpinnerCard, phoneTextLayout, profileDate, profileDetailsCard, profileImg,
          profileLayout, profileName, profileNameConfirm, profilePlace, profileSelectorContainer,
          profileTime, reportHead, reportLanguageContainer, reportsLanguage, titleText,
          userCouponLayout, userEmailId, userPhoneNumber);
    }
    // getResourceName gives the package, type and entry name. A missing apply view would be
    // reported as "Missing required view with ID: com.sellara.valmevo:id/apply".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in check order is reported. Views later in the sequence are not
    // examined once one lookup fails, so fixing one missing id can reveal the next on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
