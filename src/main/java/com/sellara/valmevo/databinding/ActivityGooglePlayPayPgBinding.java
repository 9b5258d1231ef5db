/*
 * Wraps the activity_google_play_pay_pg layout and gives typed access to its views. inflate
 * creates the view tree and hands it to bind. bind looks up each required child by id, in a fixed
 * order, and stops at the first one that is missing. A binding object is built only after every
 * lookup has succeeded, so a caller holding one can use any field without null checks. getRoot
 * returns the inflated root, and activities pass it to setContentView.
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
 * Typed references to the views of activity_google_play_pay_pg. Every field is set once, through bind,
 * and is never null afterwards, because a binding is built only when all required views are found.
 */
public final class ActivityGooglePlayPayPgBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; layoutBackground below refers to
   * this same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView head;

  /**
   * Not found by id like the other fields: bind casts the root view into this field, so it and
   * rootView are one view.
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

  @NonNull
  public final PaymentResultWheelView resultWheel;

  @NonNull
  public final ImageView successBackgroundImg;

  @NonNull
  public final LottieAnimationView successCancelAnimView;

  @NonNull
  public final RelativeLayout topLAyout;

  /**
   * Private so that bind is the only way to build a binding, which keeps the rule that every
   * argument was found first.
   */
  private ActivityGooglePlayPayPgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnText,
      @NonNull TextView head, @NonNull ConstraintLayout layoutBackground,
      @NonNull ProgressBar loader, @NonNull ImageView logoImg, @NonNull LinearLayout main,
      @NonNull TextView paymentStatus, @NonNull TextView paymentStatusText,
      @NonNull LinearLayout resultActions, @NonNull TextView resultPill,
      @NonNull TextView resultPrimaryBtn, @NonNull TextView resultSecondaryBtn,
      @NonNull PaymentResultWheelView resultWheel, @NonNull ImageView successBackgroundImg,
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
  public static ActivityGooglePlayPayPgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against, so they are
    // dropped; this suits setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGooglePlayPayPgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards. The parent still supplies
    // layout params when present. When attachToParent is true the parent must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_google_play_pay_pg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGooglePlayPayPgBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the view that was not found.
    int id;
    // Labeled block. Any failed lookup breaks out to the error path below, and only a run in which
    // all lookups succeed reaches the return inside.
    missingId: {
      id = R.id.btnText;
      // Searches below the root for the id and returns null when no view has it. A view with the
      // id but of another class fails the cast instead of returning null.
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException, not with the missing-id error.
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

      // The root is passed twice, once as rootView and once as layoutBackground.
      return new ActivityGooglePlayPayPgBinding((ConstraintLayout) rootView, btnText, head,
          layoutBackground, loader, logoImg, main, paymentStatus, paymentStatusText, resultActions,
          resultPill, resultPrimaryBtn, resultSecondaryBtn, resultWheel, successBackgroundImg,
          successCancelAnimView, topLAyout);
    }
    // Turns the numeric id into its package:type/entry name. For example, a missing loader gives
    // "com.sellara.valmevo:id/loader", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
