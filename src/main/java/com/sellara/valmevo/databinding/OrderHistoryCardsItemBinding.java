/*
 * Gives typed access to twelve child views of the order_history_cards_item layout, whose root is a
 * ConstraintLayout. The children are a CardView, an inner ConstraintLayout and ten TextViews. The
 * TextViews come in name pairs such as merchant and merchantTxt, and paymentStatus and paymentTxt,
 * and each one is a separate required view. Inflation and direct binding both go through bind,
 * which resolves all twelve in field order and throws at the first absent ID, so a returned
 * instance never holds a null field.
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

public final class OrderHistoryCardsItemBinding implements ViewBinding {
  /**
   * Distinct from the background field. This is the layout's top view, cast in bind, while
   * background is a ConstraintLayout found among its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up in bind by R.id.OderCard, the first ID checked, so a layout without it fails before
   * any other view is searched.
   */
  @NonNull
  public final CardView OderCard;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView merchant;

  @NonNull
  public final TextView merchantTxt;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderTxt;

  @NonNull
  public final TextView paymentStatus;

  @NonNull
  public final TextView paymentTxt;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productTxt;

  private OrderHistoryCardsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView OderCard, @NonNull TextView amount, @NonNull ConstraintLayout background,
      @NonNull TextView date, @NonNull TextView merchant, @NonNull TextView merchantTxt,
      @NonNull TextView orderId, @NonNull TextView orderTxt, @NonNull TextView paymentStatus,
      @NonNull TextView paymentTxt, @NonNull TextView productName, @NonNull TextView productTxt) {
    this.rootView = rootView;
    this.OderCard = OderCard;
    this.amount = amount;
    this.background = background;
    this.date = date;
    this.merchant = merchant;
    this.merchantTxt = merchantTxt;
    this.orderId = orderId;
    this.orderTxt = orderTxt;
    this.paymentStatus = paymentStatus;
    this.paymentTxt = paymentTxt;
    this.productName = productName;
    this.productTxt = productTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false gives the root layout parameters from that
    // parent without adding it. The branch below does the adding.
    View root = inflater.inflate(R.layout.order_history_cards_item, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryCardsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in a fixed order from OderCard to productTxt, each setting id first, and
    // the first null breaks out with id naming that view. If date, the fourth, is missing, the
    // three views found before it are dropped, the eight after it are never searched, and the
    // message names date.
    missingId: {
      id = R.id.OderCard;
      CardView OderCard = ViewBindings.findChildViewById(rootView, id);
      if (OderCard == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.merchant;
      TextView merchant = ViewBindings.findChildViewById(rootView, id);
      if (merchant == null) {
        break missingId;
      }

      id = R.id.merchantTxt;
      TextView merchantTxt = ViewBindings.findChildViewById(rootView, id);
      if (merchantTxt == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderTxt;
      TextView orderTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderTxt == null) {
        break missingId;
      }

      id = R.id.paymentStatus;
      TextView paymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatus == null) {
        break missingId;
      }

      id = R.id.paymentTxt;
      TextView paymentTxt = ViewBindings.findChildViewById(rootView, id);
      if (paymentTxt == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productTxt;
      TextView productTxt = ViewBindings.findChildViewById(rootView, id);
      if (productTxt == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires a ConstraintLayout root
      // and throws ClassCastException otherwise.
      return new OrderHistoryCardsItemBinding((ConstraintLayout) rootView, OderCard, amount,
          background, date, merchant, merchantTxt, orderId, orderTxt, paymentStatus, paymentTxt,
          productName, productTxt);
    }
    // Reports the first missing view by its resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
