/*
 * Gives typed access to the payment_method layout, whose root is a CardView. The root contains an
 * icon card, an icon, a radio button, a text block with two TextViews and a ConstraintLayout named
 * upi. bind looks up seven children by ID and fills the eighth field, paymentType, with the root
 * itself instead of a lookup. Both inflate overloads end in bind, which returns a complete
 * instance or throws, naming the first missing ID.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class PaymentMethodBinding implements ViewBinding {
  /**
   * The same object as paymentType; getRoot returns it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCard;

  /**
   * Never searched for: bind assigns the root view here, so it cannot trigger the missing-ID error
   * and is the same CardView as getRoot().
   */
  @NonNull
  public final CardView paymentType;

  @NonNull
  public final AppCompatRadioButton radio;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout upi;

  private PaymentMethodBinding(@NonNull CardView rootView, @NonNull TextView descTitle,
      @NonNull ImageView icon, @NonNull CardView iconCard, @NonNull CardView paymentType,
      @NonNull AppCompatRadioButton radio, @NonNull LinearLayout textLayout,
      @NonNull TextView title, @NonNull ConstraintLayout upi) {
    this.rootView = rootView;
    this.descTitle = descTitle;
    this.icon = icon;
    this.iconCard = iconCard;
    this.paymentType = paymentType;
    this.radio = radio;
    this.textLayout = textLayout;
    this.title = title;
    this.upi = upi;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false; the parent, if given, supplies only layout parameters.
    View root = inflater.inflate(R.layout.payment_method, parent, false);
    // A null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each of the seven lookups, and a null result breaks out with id set
    // to that view. paymentType sits between iconCard and radio in field order but needs no
    // lookup, so if radio is missing, id names radio and never paymentType.
    missingId: {
      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCard;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      // Because the cast happens here, a root that is not a CardView throws ClassCastException
      // once descTitle, icon and iconCard have been found.
      CardView paymentType = (CardView) rootView;

      id = R.id.radio;
      AppCompatRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upi;
      ConstraintLayout upi = ViewBindings.findChildViewById(rootView, id);
      if (upi == null) {
        break missingId;
      }

      // Reached only when all seven looked-up children are present.
      return new PaymentMethodBinding((CardView) rootView, descTitle, icon, iconCard, paymentType,
          radio, textLayout, title, upi);
    }
    // The numeric ID is converted to its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
