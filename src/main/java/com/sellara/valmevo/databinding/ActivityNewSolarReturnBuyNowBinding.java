/*
 * Binds the children of the activity_new_solar_return_buy_now layout to typed final fields, so
 * callers can reach each view without looking it up themselves. A caller either calls an inflate
 * overload, which inflates the layout and hands the result to bind, or calls bind directly with a
 * view already inflated from that layout. bind looks up every child id in a fixed order and builds
 * the binding only once all of them are found. Otherwise it throws, naming the first id that was
 * not found. The fields are final and set once in the constructor, so a binding keeps the same
 * views for its whole life.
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
 * Implements ViewBinding, whose getRoot lets generic code take the top view of any binding; here
 * that view is typed as ConstraintLayout. Each public field matches one layout id in camel case,
 * even where the id uses underscores, so profileName_confirm becomes profileNameConfirm and
 * report_head becomes reportHead.
 */
public final class ActivityNewSolarReturnBuyNowBinding implements ViewBinding {
  /**
   * Unlike the public fields, this is not found by id: it is the very view passed to bind, cast to
   * ConstraintLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null by construction, because bind returns a binding only after each
   * lookup has succeeded.
   */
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
  public final Spinner confirmYearSpinner;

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
  public final CardView solarPlace;

  @NonNull
  public final TextView solarPlaceName;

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

  @NonNull
  public final LinearLayout yearSectionContainer;

  @NonNull
  public final CardView yearSpinnerCard;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * A new view in the layout needs a field, a parameter, an assignment here, a lookup in bind and
   * a place in the call that builds the binding.
   */
  private ActivityNewSolarReturnBuyNowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apply, @NonNull ImageView arrow, @NonNull ImageView arrowdown,
      @NonNull Button checkoutBtn, @NonNull Spinner confirmLangSpinner,
      @NonNull Spinner confirmYearSpinner, @NonNull TextView couponDetails,
      @NonNull TextInputLayout emailTextLayout, @NonNull CardView languageSpinnerCard,
      @NonNull TextInputLayout phoneTextLayout, @NonNull TextView profileDate,
      @NonNull CardView profileDetailsCard, @NonNull ImageView profileImg,
      @NonNull CardView profileLayout, @NonNull TextView profileName,
      @NonNull TextView profileNameConfirm, @NonNull TextView profilePlace,
      @NonNull RelativeLayout profileSelectorContainer, @NonNull TextView profileTime,
      @NonNull TextView reportHead, @NonNull LinearLayout reportLanguageContainer,
      @NonNull TextView reportsLanguage, @NonNull CardView solarPlace,
      @NonNull TextView solarPlaceName, @NonNull TextView titleText, @NonNull EditText userCoupon,
      @NonNull RelativeLayout userCouponLayout, @NonNull EditText userMailId,
      @NonNull EditText userPhoneNumber, @NonNull LinearLayout yearSectionContainer,
      @NonNull CardView yearSpinnerCard) {
    this.rootView = rootView;
    this.apply = apply;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.checkoutBtn = checkoutBtn;
    this.confirmLangSpinner = confirmLangSpinner;
    this.confirmYearSpinner = confirmYearSpinner;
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
    this.solarPlace = solarPlace;
    this.solarPlaceName = solarPlaceName;
    this.titleText = titleText;
    this.userCoupon = userCoupon;
    this.userCouponLayout = userCouponLayout;
    this.userMailId = userMailId;
    this.userPhoneNumber = userPhoneNumber;
    this.yearSectionContainer = yearSectionContainer;
    this.yearSpinnerCard = yearSpinnerCard;
  }

  /**
   * Returns the view passed to bind, already narrowed to ConstraintLayout, so callers need no cast
   * to use it as the content view or as a child of a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSolarReturnBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to derive layout params from, so layout_
    // attributes on the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSolarReturnBuyNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the inflated root rather than
    // the parent, while a non-null parent still supplies layout params. Attaching is done by hand
    // below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_new_solar_return_buy_now, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as the exception thrown by bind,
    // after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only one made by inflate. rootView must be a
   * ConstraintLayout, or the cast in the final return fails with a ClassCastException; that cast
   * runs only after every lookup succeeds.
   */
  @NonNull
  public static ActivityNewSolarReturnBuyNowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with a single break,
    // instead of nesting one if inside another. The block label and the later String local share
    // the name missingId, but Java keeps labels and variables in separate namespaces, so they do
    // not clash.
    missingId: {
      // Lookup order decides which id is reported: if apply is found but arrow is not, id is left
      // at R.id.arrow and the exception names arrow, even if later views are missing too.
      id = R.id.apply;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. Its result is cast to the declared local type, so a view of another class
      // under the same id fails here with a ClassCastException instead of being reported as
      // missing.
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

      id = R.id.confirmYearSpinner;
      Spinner confirmYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (confirmYearSpinner == null) {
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

      // The id keeps its underscore while the local and field use camel case, so searching for the
      // layout id text will not find the field name.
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

      // Another underscore id mapped to a camel-case name, like profileName_confirm above.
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

      id = R.id.solarPlace;
      CardView solarPlace = ViewBindings.findChildViewById(rootView, id);
      if (solarPlace == null) {
        break missingId;
      }

      id = R.id.solarPlaceName;
      TextView solarPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (solarPlaceName == null) {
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

      id = R.id.yearSectionContainer;
      LinearLayout yearSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearSectionContainer == null) {
        break missingId;
      }

      id = R.id.yearSpinnerCard;
      CardView yearSpinnerCard = ViewBindings.findChildViewById(rootView, id);
      if (yearSpinnerCard == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so no argument is null. Arguments are
      // positional and many share a type such as TextView or CardView, so two swapped arguments of
      // the same type would still compile but would bind each field to the other's view.
      return new ActivityNewSolarReturnBuyNowBinding((ConstraintLayout) rootView, apply, arrow,
          arrowdown, checkoutBtn, confirmLangSpinner, confirmYearSpinner, couponDetails,
          emailTextLayout, languageSpinnerCard, phoneTextLayout, profileDate, profileDetailsCard,
          profileImg, profileLayout, profileName, profileNameConfirm, profilePlace,
          profileSelectorContainer, profileTime, reportHead, reportLanguageContainer,
          reportsLanguage, solarPlace, solarPlaceName, titleText, userCoupon, userCouponLayout,
          userMailId, userPhoneNumber, yearSectionContainer, yearSpinnerCard);
    }
    // Only reached through a break, so id holds the first missing view's id. The message shows the
    // full resource name in package:type/entry form, for example
    // "com.sellara.valmevo:id/apply".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException and no partial binding is ever
    // returned. Callers that go through inflate see the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
