/*
 * Gives typed references to the fragment_lock_page_payment_bottomsheet layout, whose root is a
 * NestedScrollView rather than a ConstraintLayout. Inside it, bind locates eighteen required child
 * views: radio buttons and their group, price and label TextViews, a RecyclerView, a Material
 * Slider, a Button and a close ImageView. inflate produces the tree and forwards its root to bind.
 * bind either returns a binding with every field set or throws with the name of the first id it
 * could not find. The constructor is private and only stores its arguments, so bind is the single
 * place where instances are created.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.sellara.valmevo.R;

public final class FragmentLockPagePaymentBottomsheetBinding implements ViewBinding {
  /**
   * getRoot returns this as a NestedScrollView, so callers get scroll methods without casting. It
   * holds only because bind casts the root to that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout addNumOfProfile;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RadioButton monthlySubscription;

  @NonNull
  public final LinearLayout monthlySubscriptionLayout;

  @NonNull
  public final TextView monthlySubscriptionPrice;

  @NonNull
  public final TextView monthlySubscriptionText;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Typed as the Material Components Slider, so the Material library must be on the classpath for
   * this binding to load.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final RadioGroup subscriptionOptions;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtNumberOfProfile;

  @NonNull
  public final TextView txtProfileNumber;

  @NonNull
  public final TextView txtUnlockApp;

  @NonNull
  public final RadioButton yearlySubscription;

  @NonNull
  public final LinearLayout yearlySubscriptionLayout;

  @NonNull
  public final TextView yearlySubscriptionPrice;

  @NonNull
  public final TextView yearlySubscriptionText;

  /**
   * Eighteen positional parameters, eight of them TextViews. Swapping two same-typed arguments in
   * bind would compile and silently bind the wrong views, so keep bind's argument order aligned
   * with this list.
   */
  private FragmentLockPagePaymentBottomsheetBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout addNumOfProfile, @NonNull ImageView closeButton,
      @NonNull RadioButton monthlySubscription, @NonNull LinearLayout monthlySubscriptionLayout,
      @NonNull TextView monthlySubscriptionPrice, @NonNull TextView monthlySubscriptionText,
      @NonNull RecyclerView recyclerview, @NonNull Slider slider,
      @NonNull Button subscribeButton, @NonNull RadioGroup subscriptionOptions,
      @NonNull TextView txtDes, @NonNull TextView txtNumberOfProfile,
      @NonNull TextView txtProfileNumber, @NonNull TextView txtUnlockApp,
      @NonNull RadioButton yearlySubscription, @NonNull LinearLayout yearlySubscriptionLayout,
      @NonNull TextView yearlySubscriptionPrice, @NonNull TextView yearlySubscriptionText) {
    this.rootView = rootView;
    this.addNumOfProfile = addNumOfProfile;
    this.closeButton = closeButton;
    this.monthlySubscription = monthlySubscription;
    this.monthlySubscriptionLayout = monthlySubscriptionLayout;
    this.monthlySubscriptionPrice = monthlySubscriptionPrice;
    this.monthlySubscriptionText = monthlySubscriptionText;
    this.recyclerview = recyclerview;
    this.slider = slider;
    this.subscribeButton = subscribeButton;
    this.subscriptionOptions = subscriptionOptions;
    this.txtDes = txtDes;
    this.txtNumberOfProfile = txtNumberOfProfile;
    this.txtProfileNumber = txtProfileNumber;
    this.txtUnlockApp = txtUnlockApp;
    this.yearlySubscription = yearlySubscription;
    this.yearlySubscriptionLayout = yearlySubscriptionLayout;
    this.yearlySubscriptionPrice = yearlySubscriptionPrice;
    this.yearlySubscriptionText = yearlySubscriptionText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockPagePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have no container to resolve
    // against and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockPagePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the return value is the NestedScrollView root, not the
    // parent. A true attachToParent then relies on the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lock_page_payment_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockPagePaymentBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each of the eighteen steps records its id before the null check, so the break leaves id at
    // the view that failed. For example, if slider and subscribeButton are both missing, the block
    // stops at slider, and the eleven views after it are never searched.
    missingId: {
      id = R.id.add_num_of_profile;
      ConstraintLayout addNumOfProfile = ViewBindings.findChildViewById(rootView, id);
      if (addNumOfProfile == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.monthlySubscription;
      RadioButton monthlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscription == null) {
        break missingId;
      }

      id = R.id.monthlySubscriptionLayout;
      LinearLayout monthlySubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionLayout == null) {
        break missingId;
      }

      // Some ids here use underscores while their fields use camel case, for example
      // monthly_subscription_price backs monthlySubscriptionPrice and add_num_of_profile backs
      // addNumOfProfile. Search the layout by id, not by field name.
      id = R.id.monthly_subscription_price;
      TextView monthlySubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.monthlySubscriptionText;
      TextView monthlySubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubscriptionText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscriptionOptions;
      RadioGroup subscriptionOptions = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOptions == null) {
        break missingId;
      }

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_number_of_profile;
      TextView txtNumberOfProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfProfile == null) {
        break missingId;
      }

      id = R.id.txt_profile_number;
      TextView txtProfileNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileNumber == null) {
        break missingId;
      }

      id = R.id.txt_unlock_app;
      TextView txtUnlockApp = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockApp == null) {
        break missingId;
      }

      id = R.id.yearlySubscription;
      RadioButton yearlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscription == null) {
        break missingId;
      }

      id = R.id.yearlySubscriptionLayout;
      LinearLayout yearlySubscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscriptionLayout == null) {
        break missingId;
      }

      id = R.id.yearly_subscription_price;
      TextView yearlySubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.yearlySubscriptionText;
      TextView yearlySubscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscriptionText == null) {
        break missingId;
      }

      // Casts the root to NestedScrollView. A layout whose root is any other type throws
      // ClassCastException, even after all eighteen lookups succeed.
      return new FragmentLockPagePaymentBottomsheetBinding((NestedScrollView) rootView,
          addNumOfProfile, closeButton, monthlySubscription, monthlySubscriptionLayout,
          monthlySubscriptionPrice, monthlySubscriptionText, recyclerview, slider, subscribeButton,
          subscriptionOptions, txtDes, txtNumberOfProfile, txtProfileNumber, txtUnlockApp,
          yearlySubscription, yearlySubscriptionLayout, yearlySubscriptionPrice,
          yearlySubscriptionText);
    }
    // Only reached through a break. getResourceName gives the package:type/entry form, so a
    // missing slider yields a message ending in id/slider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
