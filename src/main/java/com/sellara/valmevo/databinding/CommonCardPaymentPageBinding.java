/*
 * Collects thirteen views of the common_card_payment_page layout into final fields under a
 * ConstraintLayout root: an ImageView, three LinearLayouts, a NestedScrollView, a CardView, a
 * Button, a SwitchCompat and five TextViews. inflate creates the layout and always passes its root
 * to bind. bind checks the children one at a time in a fixed order and, at the first one it cannot
 * find, throws a NullPointerException with that id's resource name. A returned binding therefore
 * has every field set. Field names are camelCase forms of the ids, so underscored ids such as
 * ll_payment_content appear as llPaymentContent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonCardPaymentPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout llPaymentContent;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final LinearLayout llRadioButtons;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final CardView paymentCard;

  @NonNull
  public final Button subscribeButton;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final TextView textPriceType;

  @NonNull
  public final TextView txtPaymentAmount;

  @NonNull
  public final TextView txtPaymentDescription;

  @NonNull
  public final TextView txtPaymentType;

  @NonNull
  public final TextView txtUnlockApp;

  /**
   * The argument order must match the call at the end of bind. Five TextView parameters and three
   * LinearLayout parameters share a type, so swapping two of them still compiles but binds the
   * wrong view to a field.
   */
  private CommonCardPaymentPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout llPaymentContent,
      @NonNull LinearLayout llPoints, @NonNull LinearLayout llRadioButtons,
      @NonNull NestedScrollView nested, @NonNull CardView paymentCard,
      @NonNull Button subscribeButton, @NonNull SwitchCompat switchBtn,
      @NonNull TextView textPriceType, @NonNull TextView txtPaymentAmount,
      @NonNull TextView txtPaymentDescription, @NonNull TextView txtPaymentType,
      @NonNull TextView txtUnlockApp) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.llPaymentContent = llPaymentContent;
    this.llPoints = llPoints;
    this.llRadioButtons = llRadioButtons;
    this.nested = nested;
    this.paymentCard = paymentCard;
    this.subscribeButton = subscribeButton;
    this.switchBtn = switchBtn;
    this.textPriceType = textPriceType;
    this.txtPaymentAmount = txtPaymentAmount;
    this.txtPaymentDescription = txtPaymentDescription;
    this.txtPaymentType = txtPaymentType;
    this.txtUnlockApp = txtUnlockApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardPaymentPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; the caller is responsible
    // for adding getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardPaymentPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout_ attributes become layout params, while false keeps
    // the return value the layout root itself. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.common_card_payment_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardPaymentPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the first missing view is reported, because the block is left at the first null.
    // Example: if both nested and txt_unlock_app are absent, the first four lookups succeed, the
    // nested lookup breaks with id set to R.id.nested, and the message names only nested.
    // txt_unlock_app is not reported until nested exists.
    missingId: {
      // Setting id before each lookup is what lets the code after this block name the failing view
      // without tracking it separately.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_payment_content;
      LinearLayout llPaymentContent = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentContent == null) {
        break missingId;
      }

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.ll_radio_buttons;
      LinearLayout llRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (llRadioButtons == null) {
        break missingId;
      }

      id = R.id.nested;
      NestedScrollView nested = ViewBindings.findChildViewById(rootView, id);
      if (nested == null) {
        break missingId;
      }

      id = R.id.payment_card;
      CardView paymentCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentCard == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.text_price_type;
      TextView textPriceType = ViewBindings.findChildViewById(rootView, id);
      if (textPriceType == null) {
        break missingId;
      }

      id = R.id.txt_payment_amount;
      TextView txtPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentAmount == null) {
        break missingId;
      }

      id = R.id.txt_payment_description;
      TextView txtPaymentDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentDescription == null) {
        break missingId;
      }

      id = R.id.txt_payment_type;
      TextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txt_unlock_app;
      TextView txtUnlockApp = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockApp == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, one per lookup above. The cast needs a
      // ConstraintLayout root and throws a ClassCastException after all thirteen lookups succeed
      // if the root has another type.
      return new CommonCardPaymentPageBinding((ConstraintLayout) rootView, closeButton,
          llPaymentContent, llPoints, llRadioButtons, nested, paymentCard, subscribeButton,
          switchBtn, textPriceType, txtPaymentAmount, txtPaymentDescription, txtPaymentType,
          txtUnlockApp);
    }
    // Reached only on a break; getResourceName gives the package:type/entry name of the id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
