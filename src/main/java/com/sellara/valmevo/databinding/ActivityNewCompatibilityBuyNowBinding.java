/*
 * Gives typed access to the widgets of the activity_new_compatibility_buy_now layout, so callers
 * use fields instead of repeated id lookups. Callers start at one of the two inflate methods or at
 * bind. Inflate builds the view tree and hands its root to bind, which finds each required child
 * by id in a fixed order and only then calls the private constructor. A binding therefore exists
 * only when all 26 widgets were found; otherwise bind throws and names the first missing id. Every
 * field is final, so a binding points at the same views for its whole life.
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
 * Implements ViewBinding so that getRoot exposes the layout's top view. Each public field is set
 * once and is never null after construction, because bind does not construct anything when a view
 * is missing.
 */
public final class ActivityNewCompatibilityBuyNowBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout, so the layout's top element must be of
   * that type.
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
  public final Spinner confirmSpinner;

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
   * Field names are the camel-case form of their ids where the two differ: this one comes from
   * profileName_confirm, reportHead from report_head and titleText from title_text. The matching
   * R.id reference in bind is what ties each field to the layout.
   */
  @NonNull
  public final TextView profileNameConfirm;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final RelativeLayout profileSelectorContainer;

  @NonNull
  public final TextView profileTime;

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
   * Private, so instances come only from bind, after every lookup has succeeded. Arguments arrive
   * in the same order bind finds them and are stored unchanged.
   */
  private ActivityNewCompatibilityBuyNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apply, @NonNull ImageView arrow, @NonNull ImageView arrowdown,
      @NonNull Button checkoutBtn, @NonNull Spinner confirmSpinner, @NonNull TextView couponDetails,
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
    this.checkoutBtn = checkoutBtn;
    this.confirmSpinner = confirmSpinner;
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
   * Returns the same ConstraintLayout that was passed to bind, typed narrower than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The layout's root then gets no LayoutParams
   * from a parent, and the caller decides where to place it.
   */
  @NonNull
  public static ActivityNewCompatibilityBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCompatibilityBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always with attachToRoot false. The inflater can still build LayoutParams
    // suited to parent, while attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.activity_new_compatibility_buy_now, parent, false);
    // The root is added to parent before binding. If bind then throws, the root is already a child
    // of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view, not only one from inflate. Each
   * ViewBindings.findChildViewById call searches below rootView, and a failed lookup jumps to the
   * error path with id still set to the id that failed.
   */
  @NonNull
  public static ActivityNewCompatibilityBuyNowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block runs its lookups in declaration order and returns from inside, so breaking out is
    // the only way to reach the throw below. For example, if both arrow and profileImg are absent,
    // arrow is checked first, so the error names arrow and profileImg is never looked up.
    missingId: {
      id = R.id.apply;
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

      id = R.id.confirmSpinner;
      Spinner confirmSpinner = ViewBindings.findChildViewById(rootView, id);
      if (confirmSpinner == null) {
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

      // Reached only when all 26 lookups returned non-null. The cast of rootView happens here,
      // last, so a root of another type fails with ClassCastException rather than with the
      // missing-view message.
      return new ActivityNewCompatibilityBuyNowBinding((ConstraintLayout) rootView, apply, arrow,
          arrowdown, checkoutBtn, confirmSpinner, couponDetails, emailTextLayout,
          languageSpinnerCard, phoneTextLayout, profileDate, profileDetailsCard, profileImg,
          profileLayout, profileName, profileNameConfirm, profilePlace, profileSelectorContainer,
          profileTime, reportHead, reportLanguageContainer, reportsLanguage, titleText, userCoupon,
          userCouponLayout, userMailId, userPhoneNumber);
    }
    // Here id still holds the last id assigned, which is the one whose lookup failed.
    // getResourceName turns it into the full resource name, so a missing userCoupon appears as the
    // package name followed by :id/userCoupon.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes to the caller of bind or inflate; no partially filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
