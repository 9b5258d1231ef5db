/*
 * Gives typed access to the views of the item_redirected_card layout, whose root is a CardView.
 * The inflate overloads build the tree and pass it to bind. bind looks up three children by id and
 * throws at the first missing one. redirectedCard is not looked up at all: it is the root itself,
 * so it and getRoot return the same CardView object.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemRedirectedCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardArrow;

  @NonNull
  public final TextView cardDescription;

  @NonNull
  public final TextView cardTitle;

  /**
   * Refers to the same object as rootView, so changes made through either reference affect the one
   * card.
   */
  @NonNull
  public final CardView redirectedCard;

  private ItemRedirectedCardBinding(@NonNull CardView rootView, @NonNull ImageView cardArrow,
      @NonNull TextView cardDescription, @NonNull TextView cardTitle,
      @NonNull CardView redirectedCard) {
    this.rootView = rootView;
    this.cardArrow = cardArrow;
    this.cardDescription = cardDescription;
    this.cardTitle = cardTitle;
    this.redirectedCard = redirectedCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedirectedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedirectedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the CardView root rather than parent. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_redirected_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedirectedCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order cardArrow, cardDescription, cardTitle. The first one that returns
      // null is the one reported.
      id = R.id.cardArrow;
      ImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardArrow == null) {
        break missingId;
      }

      id = R.id.cardDescription;
      TextView cardDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardDescription == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      // No lookup or null check is needed here, because the root view is used directly. A root
      // that is not a CardView throws ClassCastException at this cast.
      CardView redirectedCard = (CardView) rootView;

      return new ItemRedirectedCardBinding((CardView) rootView, cardArrow, cardDescription,
          cardTitle, redirectedCard);
    }
    // Only the three looked-up ids can reach this point. A missing cardTitle is reported as
    // com.sellara.valmevo:id/cardTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
