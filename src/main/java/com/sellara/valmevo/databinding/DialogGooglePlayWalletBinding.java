/*
 * Holds typed references to the views of the dialog_google_play_wallet layout: a ScrollView root,
 * the warning title and description texts, a text for another payment method, and a full-price
 * button. Both inflate overloads end in bind, which looks up each child by id once and packs the
 * results into this immutable holder, so callers read fields instead of searching the view tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class DialogGooglePlayWalletBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView otherPaymentMethodText;

  @NonNull
  public final AppCompatButton payFullPriceButton;

  @NonNull
  public final TextView walletWarningDescription;

  @NonNull
  public final TextView walletWarningTitle;

  private DialogGooglePlayWalletBinding(@NonNull ScrollView rootView,
      @NonNull TextView otherPaymentMethodText, @NonNull AppCompatButton payFullPriceButton,
      @NonNull TextView walletWarningDescription, @NonNull TextView walletWarningTitle) {
    this.rootView = rootView;
    this.otherPaymentMethodText = otherPaymentMethodText;
    this.payFullPriceButton = payFullPriceButton;
    this.walletWarningDescription = walletWarningDescription;
    this.walletWarningTitle = walletWarningTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGooglePlayWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGooglePlayWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent's LayoutParams shape the root, while
    // the call still returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_google_play_wallet, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGooglePlayWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first missing
    // view, and later views are not searched.
    missingId: {
      id = R.id.otherPaymentMethodText;
      TextView otherPaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (otherPaymentMethodText == null) {
        break missingId;
      }

      id = R.id.payFullPriceButton;
      AppCompatButton payFullPriceButton = ViewBindings.findChildViewById(rootView, id);
      if (payFullPriceButton == null) {
        break missingId;
      }

      id = R.id.walletWarningDescription;
      TextView walletWarningDescription = ViewBindings.findChildViewById(rootView, id);
      if (walletWarningDescription == null) {
        break missingId;
      }

      id = R.id.walletWarningTitle;
      TextView walletWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletWarningTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with ClassCastException, even when all
      // four children are present.
      return new DialogGooglePlayWalletBinding((ScrollView) rootView, otherPaymentMethodText,
          payFullPriceButton, walletWarningDescription, walletWarningTitle);
    }
    // getResourceName gives the full package:type/entry name, so a missing
    // walletWarningDescription is reported by name rather than as a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
