/*
 * Wraps the activity_razor_pay_payment layout, whose root is a NestedScrollView, exposing eight
 * typed view fields. inflate always inflates detached, optionally adds the root to the parent, and
 * then hands the root to bind. bind looks up btnText, errorDetails, head, loader, logoImg, main
 * and topLAyout by id beneath the root, in field order, while layoutBackground is the root itself.
 * The first lookup that returns null stops the walk and throws a NullPointerException naming that
 * id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityRazorPayPaymentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FancyButton btnText;

  @NonNull
  public final TextView errorDetails;

  @NonNull
  public final TextView head;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * is never checked for absence.
   */
  @NonNull
  public final NestedScrollView layoutBackground;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FancyButton logoImg;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RelativeLayout topLAyout;

  private ActivityRazorPayPaymentBinding(@NonNull NestedScrollView rootView,
      @NonNull FancyButton btnText, @NonNull TextView errorDetails, @NonNull TextView head,
      @NonNull NestedScrollView layoutBackground, @NonNull ProgressBar loader,
      @NonNull FancyButton logoImg, @NonNull LinearLayout main,
      @NonNull RelativeLayout topLAyout) {
    this.rootView = rootView;
    this.btnText = btnText;
    this.errorDetails = errorDetails;
    this.head = head;
    this.layoutBackground = layoutBackground;
    this.loader = loader;
    this.logoImg = logoImg;
    this.main = main;
    this.topLAyout = topLAyout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRazorPayPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRazorPayPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_razor_pay_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRazorPayPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.btnText;
      FancyButton btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.errorDetails;
      TextView errorDetails = ViewBindings.findChildViewById(rootView, id);
      if (errorDetails == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // This cast runs after the first three lookups, so a root that is not a NestedScrollView
      // throws ClassCastException here, before loader, logoImg, main and topLAyout are checked.
      NestedScrollView layoutBackground = (NestedScrollView) rootView;

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logoImg;
      FancyButton logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.topLAyout;
      RelativeLayout topLAyout = ViewBindings.findChildViewById(rootView, id);
      if (topLAyout == null) {
        break missingId;
      }

      // rootView and layoutBackground receive the same root instance.
      return new ActivityRazorPayPaymentBinding((NestedScrollView) rootView, btnText, errorDetails,
          head, layoutBackground, loader, logoImg, main, topLAyout);
    }
    // id still holds the value set just before the failed lookup; for example, if only main is
    // absent, the message ends in id/main and topLAyout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
