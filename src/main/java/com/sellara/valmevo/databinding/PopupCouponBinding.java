/*
 * Binds the popup_coupon layout's ConstraintLayout root and its six required children to typed
 * final fields; the children include a CardView and a KonfettiView from the konfetti library. The
 * inflate overloads inflate detached, attach when asked, and delegate to bind. bind resolves the
 * ids in a fixed order and returns an instance only when all of them are found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class PopupCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appliedTxt;

  @NonNull
  public final TextView btnWoohoo;

  @NonNull
  public final CardView cardPopup;

  @NonNull
  public final TextView couponCodeApplied;

  @NonNull
  public final TextView discountAmountPriceText;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field can be null.
   */
  private PopupCouponBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appliedTxt,
      @NonNull TextView btnWoohoo, @NonNull CardView cardPopup,
      @NonNull TextView couponCodeApplied, @NonNull TextView discountAmountPriceText,
      @NonNull KonfettiView konfettiView) {
    this.rootView = rootView;
    this.appliedTxt = appliedTxt;
    this.btnWoohoo = btnWoohoo;
    this.cardPopup = cardPopup;
    this.couponCodeApplied = couponCodeApplied;
    this.discountAmountPriceText = discountAmountPriceText;
    this.konfettiView = konfettiView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params. With attachToParent true and a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.popup_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only at the return, so a root of another type throws
   * ClassCastException after all six lookups pass.
   */
  @NonNull
  public static PopupCouponBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookup order decides which id the error reports. If both applied_txt and konfettiView are
    // absent, the message names applied_txt.
    missingId: {
      id = R.id.applied_txt;
      TextView appliedTxt = ViewBindings.findChildViewById(rootView, id);
      if (appliedTxt == null) {
        break missingId;
      }

      id = R.id.btnWoohoo;
      TextView btnWoohoo = ViewBindings.findChildViewById(rootView, id);
      if (btnWoohoo == null) {
        break missingId;
      }

      id = R.id.card_popup;
      // The result is cast to the declared type on assignment. A view with this id that is not a
      // CardView therefore throws ClassCastException instead of taking the missing-view path.
      CardView cardPopup = ViewBindings.findChildViewById(rootView, id);
      if (cardPopup == null) {
        break missingId;
      }

      id = R.id.couponCodeApplied;
      TextView couponCodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeApplied == null) {
        break missingId;
      }

      id = R.id.discountAmount_price_text;
      TextView discountAmountPriceText = ViewBindings.findChildViewById(rootView, id);
      if (discountAmountPriceText == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      return new PopupCouponBinding((ConstraintLayout) rootView, appliedTxt, btnWoohoo, cardPopup,
          couponCodeApplied, discountAmountPriceText, konfettiView);
    }
    // id still holds the id whose lookup returned null, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
