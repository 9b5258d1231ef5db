/*
 * Binds the price_layout_item layout, whose root is a CardView, to typed final fields for a buy
 * button, a ConstraintLayout and six TextView views. The inflate overloads inflate detached,
 * attach when asked, and delegate to bind. bind looks up each child id in order and takes
 * cardPayment from the root itself. It throws NullPointerException naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class PriceLayoutItemBinding implements ViewBinding {
  /**
   * This is the same CardView object as the public cardPayment field; the constructor receives it
   * twice.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buyNow1;

  /**
   * This view is not looked up by id. It is the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView cardPayment;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView peopleDesc;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView strikePrice;

  private PriceLayoutItemBinding(@NonNull CardView rootView, @NonNull Button buyNow1,
      @NonNull CardView cardPayment, @NonNull TextView discount, @NonNull TextView headline,
      @NonNull TextView mainPrice, @NonNull TextView peopleDesc, @NonNull TextView priceDesc,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView strikePrice) {
    this.rootView = rootView;
    this.buyNow1 = buyNow1;
    this.cardPayment = cardPayment;
    this.discount = discount;
    this.headline = headline;
    this.mainPrice = mainPrice;
    this.peopleDesc = peopleDesc;
    this.priceDesc = priceDesc;
    this.priceLayout = priceLayout;
    this.strikePrice = strikePrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand below. With attachToParent true and a null
    // parent, the call throws at addView.
    View root = inflater.inflate(R.layout.price_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only below the root, so the root is obtained by cast instead of by
   * lookup.
   */
  @NonNull
  public static PriceLayoutItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.buyNow1;
      Button buyNow1 = ViewBindings.findChildViewById(rootView, id);
      if (buyNow1 == null) {
        break missingId;
      }

      // This cast runs after the buyNow1 check. A root that is not a CardView throws
      // ClassCastException here only if buyNow1 was found; otherwise the missing-view error for
      // buyNow1 comes first.
      CardView cardPayment = (CardView) rootView;

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.mainPrice;
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.peopleDesc;
      TextView peopleDesc = ViewBindings.findChildViewById(rootView, id);
      if (peopleDesc == null) {
        break missingId;
      }

      id = R.id.priceDesc;
      TextView priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.strikePrice;
      TextView strikePrice = ViewBindings.findChildViewById(rootView, id);
      if (strikePrice == null) {
        break missingId;
      }

      // cardPayment fills both the rootView and cardPayment parameters, which is why the two
      // fields always refer to the same view.
      return new PriceLayoutItemBinding(cardPayment, buyNow1, cardPayment, discount, headline,
          mainPrice, peopleDesc, priceDesc, priceLayout, strikePrice);
    }
    // The cardPayment step never sets id, so a failure is always reported under one of the eight
    // looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
