/*
 * Wraps the cancel-subscription bottom sheet layout in an object whose fields hold its ten child
 * views: a radio group, six radio buttons, two text views and a plain view. Both inflate overloads
 * end in bind, and callers can also call bind directly on a root they inflated themselves. bind
 * finds every child by id and throws on the first one it cannot find, so a finished binding never
 * has a null field.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and it runs only
 * after every lookup has succeeded; the final fields keep the binding tied to the single view tree
 * it was built from.
 */
public final class BottomSheetCancelSubscriptionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView cancelSubscription;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton reason1;

  @NonNull
  public final RadioButton reason2;

  @NonNull
  public final RadioButton reason3;

  @NonNull
  public final RadioButton reason4;

  @NonNull
  public final RadioButton reason5;

  @NonNull
  public final RadioButton reason6;

  @NonNull
  public final View view;

  private BottomSheetCancelSubscriptionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView cancelSubscription,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton reason1, @NonNull RadioButton reason2,
      @NonNull RadioButton reason3, @NonNull RadioButton reason4, @NonNull RadioButton reason5,
      @NonNull RadioButton reason6, @NonNull View view) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelSubscription = cancelSubscription;
    this.radioGroup = radioGroup;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.reason4 = reason4;
    this.reason5 = reason5;
    this.reason6 = reason6;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCancelSubscriptionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, and nothing is
    // attached, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCancelSubscriptionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attachToRoot is always
    // false; this way the inflater returns the layout's own root rather than the parent, and bind
    // is run on that root.
    View root = inflater.inflate(R.layout.bottom_sheet_cancel_subscription_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCancelSubscriptionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before it looks up the view, so when a lookup returns null the break
    // leaves id holding that view's id; only the first missing view is reported. For example, if
    // reason1 and reason2 are found but reason3 is not, id is R.id.reason3 when control reaches
    // the throw.
    missingId: {
      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_subscription;
      TextView cancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (cancelSubscription == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reason1;
      RadioButton reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.reason2;
      RadioButton reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      id = R.id.reason3;
      RadioButton reason3 = ViewBindings.findChildViewById(rootView, id);
      if (reason3 == null) {
        break missingId;
      }

      id = R.id.reason4;
      RadioButton reason4 = ViewBindings.findChildViewById(rootView, id);
      if (reason4 == null) {
        break missingId;
      }

      id = R.id.reason5;
      RadioButton reason5 = ViewBindings.findChildViewById(rootView, id);
      if (reason5 == null) {
        break missingId;
      }

      id = R.id.reason6;
      RadioButton reason6 = ViewBindings.findChildViewById(rootView, id);
      if (reason6 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This line is reached only after all ten lookups succeed; if rootView is not a
      // ConstraintLayout, the cast throws ClassCastException.
      return new BottomSheetCancelSubscriptionLayoutBinding((ConstraintLayout) rootView, cancelBtn,
          cancelSubscription, radioGroup, reason1, reason2, reason3, reason4, reason5, reason6,
          view);
    }
    // The numeric id is turned into its resource name, so the error message names the view the
    // layout lacks instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
