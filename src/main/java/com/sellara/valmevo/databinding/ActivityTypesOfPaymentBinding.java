/*
 * Binds the activity_types_of_payment layout, which has one required view, paymentLayout, under a
 * LinearLayout root. inflate creates the tree, and bind checks that paymentLayout exists below the
 * root. bind then returns the binding or throws an exception naming the missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_types_of_payment: the payment method list of TypesOfPayment (rows are added to paymentLayout; heading and payButton are looked up by id).
 */
public final class ActivityTypesOfPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentLayout;

  /**
   * Private so that a binding exists only after bind has found paymentLayout.
   */
  private ActivityTypesOfPaymentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentLayout) {
    this.rootView = rootView;
    this.paymentLayout = paymentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTypesOfPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTypesOfPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout itself; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.activity_types_of_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTypesOfPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id this method can report as missing is paymentLayout.
      id = R.id.paymentLayout;
      LinearLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      return new ActivityTypesOfPaymentBinding((LinearLayout) rootView, paymentLayout);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/paymentLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
