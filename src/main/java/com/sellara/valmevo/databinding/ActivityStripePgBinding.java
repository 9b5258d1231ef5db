/*
 * Binds the activity_stripe_pg layout. inflate loads it, bind resolves each required view by id,
 * and the private constructor stores the views in final fields. Unlike the other fields,
 * layoutBackground is never searched for; it is the root itself, so that field and getRoot return
 * the same ConstraintLayout. Custom types such as PaymentResultWheelView, ComposeView and
 * LottieAnimationView are handled exactly like platform views: each must be present with a
 * matching class, or bind fails.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.newPaymentMethod.PaymentResultWheelView;

public final class ActivityStripePgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final TextView head;

  /**
   * Holds the same object as rootView, so anything set through this field applies to the layout's
   * root.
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

  /**
   * bind checks only that this view is present and of the right type; it installs no Compose
   * content.
   */
  @NonNull
  public final ComposeView resultLoader;

  @NonNull
  public final TextView resultPill;

  @NonNull
  public final TextView resultPrimaryBtn;

  @NonNull
  public final TextView resultSecondaryBtn;

  @NonNull
  public final TextView resultTimer;

  @NonNull
  public final LinearLayout resultTimerBox;

  @NonNull
  public final PaymentResultWheelView resultWheel;

  @NonNull
  public final ImageView successBackgroundImg;

  @NonNull
  public final LottieAnimationView successCancelAnimView;

  @NonNull
  public final RelativeLayout topLAyout;

  /**
   * Only bind creates instances. The constructor receives the root twice, once as rootView and
   * once as layoutBackground.
   */
  private ActivityStripePgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnText,
      @NonNull TextView head, @NonNull ConstraintLayout layoutBackground,
      @NonNull ProgressBar loader, @NonNull ImageView logoImg, @NonNull LinearLayout main,
      @NonNull TextView paymentStatus, @NonNull TextView paymentStatusText,
      @NonNull LinearLayout resultActions, @NonNull ComposeView resultLoader,
      @NonNull TextView resultPill, @NonNull TextView resultPrimaryBtn,
      @NonNull TextView resultSecondaryBtn, @NonNull TextView resultTimer,
      @NonNull LinearLayout resultTimerBox, @NonNull PaymentResultWheelView resultWheel,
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
    this.resultLoader = resultLoader;
    this.resultPill = resultPill;
    this.resultPrimaryBtn = resultPrimaryBtn;
    this.resultSecondaryBtn = resultSecondaryBtn;
    this.resultTimer = resultTimer;
    this.resultTimerBox = resultTimerBox;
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
  public static ActivityStripePgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStripePgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this layout's root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.activity_stripe_pg, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a view already added to parent stays attached.
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing id, whose resource name is then
   * reported.
   */
  @NonNull
  public static ActivityStripePgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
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

      // The root is reused here with no lookup and no change to id. A root of another type throws
      // ClassCastException at this cast, after btnText and head are found but before the remaining
      // views are checked.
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

      id = R.id.resultLoader;
      ComposeView resultLoader = ViewBindings.findChildViewById(rootView, id);
      if (resultLoader == null) {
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

      id = R.id.resultTimer;
      TextView resultTimer = ViewBindings.findChildViewById(rootView, id);
      if (resultTimer == null) {
        break missingId;
      }

      id = R.id.resultTimerBox;
      LinearLayout resultTimerBox = ViewBindings.findChildViewById(rootView, id);
      if (resultTimerBox == null) {
        break missingId;
      }

      id = R.id.resultWheel;
      // This lookup is typed as PaymentResultWheelView, so a view with this id but another class
      // throws ClassCastException rather than the missing-view error.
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

      // The root is cast a second time here; by this point the cast for layoutBackground has
      // already succeeded.
      return new ActivityStripePgBinding((ConstraintLayout) rootView, btnText, head,
          layoutBackground, loader, logoImg, main, paymentStatus, paymentStatusText, resultActions,
          resultLoader, resultPill, resultPrimaryBtn, resultSecondaryBtn, resultTimer,
          resultTimerBox, resultWheel, successBackgroundImg, successCancelAnimView, topLAyout);
    }
    // Only ids from the lookups reach this line, because reusing the root never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // for example one ending in resultTimer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
