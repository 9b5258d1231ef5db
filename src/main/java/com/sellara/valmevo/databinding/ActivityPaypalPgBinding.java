/*
 * Binds the views of the activity_paypal_pg layout to typed, final fields: status texts, a result
 * wheel, a Lottie animation view, a loader and the result action texts. inflate builds
 * R.layout.activity_paypal_pg and passes the root to bind. bind looks up each required child in a
 * fixed order and throws a NullPointerException naming the first missing ID. layoutBackground is
 * the root view itself, so it is taken from bind's argument instead of being searched for.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentResultWheelView;

/**
 * Implements ViewBinding; each field below is assigned once in the private constructor and points
 * into the tree passed to bind.
 */
public final class ActivityPaypalPgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView head;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout layoutBackground;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final TextView paymentStatusText;

  @NonNull
  public final LinearLayout resultActions;

  @NonNull
  public final TextView resultPill;

  @NonNull
  public final TextView resultPrimaryBtn;

  @NonNull
  public final TextView resultSecondaryBtn;

  /**
   * PaymentResultWheelView is a class of this app; the layout must declare that class or a
   * subclass at resultWheel, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PaymentResultWheelView resultWheel;

  @NonNull
  public final ImageView successBackgroundImg;

  /**
   * A LottieAnimationView from the Lottie library; it is typed as such so callers can use its
   * animation methods without a cast.
   */
  @NonNull
  public final LottieAnimationView successCancelAnimView;

  @NonNull
  public final RelativeLayout topLAyout;

  /**
   * Private, so instances come only from inflate or bind, which check each child for null first.
   */
  private ActivityPaypalPgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnText,
      @NonNull TextView head, @NonNull ConstraintLayout layoutBackground, @NonNull ProgressBar loader,
      @NonNull ImageView logoImg, @NonNull LinearLayout main, @NonNull TextView paymentStatus,
      @NonNull TextView paymentStatusText, @NonNull LinearLayout resultActions,
      @NonNull TextView resultPill, @NonNull TextView resultPrimaryBtn,
      @NonNull TextView resultSecondaryBtn, @NonNull PaymentResultWheelView resultWheel,
      @NonNull ImageView successBackgroundImg,
      @NonNull LottieAnimationView successCancelAnimView, @NonNull RelativeLayout topLAyout) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.head = head;
    this.layoutBackground = layoutBackground;
    this.loader = loader;
    this.logoImg = logoImg;
    this.main = main;
    this.paymentStatus = paymentStatus;
    this.paymentStatusText = paymentStatusText;
    this.resultActions = resultActions;
    this.resultPill = resultPill;
    this.resultPrimaryBtn = resultPrimaryBtn;
    this.resultSecondaryBtn = resultSecondaryBtn;
    this.resultWheel = resultWheel;
    this.successBackgroundImg = successBackgroundImg;
    this.successCancelAnimView = successCancelAnimView;
    this.topLAyout = topLAyout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaypalPgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityPaypalPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so that the inflated root is returned and not parent; parent
    // only supplies LayoutParams, and attaching is done in the next step.
    View root = inflater.inflate(R.layout.activity_paypal_pg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing view throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaypalPgBinding bind(@NonNull View rootView) {
    int id;
    // Every missing child breaks out of this block, skipping the constructor, while id keeps the
    // ID that failed.
    missingId: {
      id = R.id.btnText;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The root is not searched, because findChildViewById looks only below rootView. It is cast
      // directly, with no null check, so a root of another type throws ClassCastException here,
      // before the remaining lookups.
      ConstraintLayout layoutBackground = (ConstraintLayout) rootView;

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logoImg;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.paymentStatusText;
      TextView paymentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusText == null) {
        break missingId;
      }

      id = R.id.resultActions;
      LinearLayout resultActions = ViewBindings.findChildViewById(rootView, id);
      if (resultActions == null) {
        break missingId;
      }

      id = R.id.resultPill;
      TextView resultPill = ViewBindings.findChildViewById(rootView, id);
      if (resultPill == null) {
        break missingId;
      }

      id = R.id.resultPrimaryBtn;
      TextView resultPrimaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (resultPrimaryBtn == null) {
        break missingId;
      }

      id = R.id.resultSecondaryBtn;
      TextView resultSecondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (resultSecondaryBtn == null) {
        break missingId;
      }

      id = R.id.resultWheel;
      PaymentResultWheelView resultWheel = ViewBindings.findChildViewById(rootView, id);
      if (resultWheel == null) {
        break missingId;
      }

      id = R.id.successBackgroundImg;
      ImageView successBackgroundImg = ViewBindings.findChildViewById(rootView, id);
      if (successBackgroundImg == null) {
        break missingId;
      }

      id = R.id.successCancelAnimView;
      LottieAnimationView successCancelAnimView = ViewBindings.findChildViewById(rootView, id);
      if (successCancelAnimView == null) {
        break missingId;
      }

      id = R.id.topLAyout;
      RelativeLayout topLAyout = ViewBindings.findChildViewById(rootView, id);
      if (topLAyout == null) {
        break missingId;
      }

      // rootView and layoutBackground are passed as the same object, and the argument order must
      // match the constructor's parameters.
      return new ActivityPaypalPgBinding((ConstraintLayout) rootView, btnText, head,
          layoutBackground, loader, logoImg, main, paymentStatus, paymentStatusText, resultActions,
          resultPill, resultPrimaryBtn, resultSecondaryBtn, resultWheel, successBackgroundImg,
          successCancelAnimView, topLAyout);
    }
    // id holds the first ID in lookup order that was not found; for example, if only resultPill is
    // missing, it is R.id.resultPill and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
