/*
 * Wraps the card_swipe_recylerview_item layout, whose root is a CardView, in an object holding
 * that card and a RecyclerView found inside it. bind treats the root itself as the cards view, so
 * the only lookup that can fail is the one for the RecyclerView.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class CardSwipeRecylerviewItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cards;

  @NonNull
  public final RecyclerView recyclerViewCard;

  private CardSwipeRecylerviewItemBinding(@NonNull CardView rootView, @NonNull CardView cards,
      @NonNull RecyclerView recyclerViewCard) {
    this.rootView = rootView;
    this.cards = cards;
    this.recyclerViewCard = recyclerViewCard;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSwipeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSwipeRecylerviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the card itself; when attachToParent is
    // true, parent must not be null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.card_swipe_recylerview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSwipeRecylerviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    CardView cards = (CardView) rootView;

    // cards is taken from rootView by a cast, with no lookup, so it can never be missing; a root
    // that is not a CardView throws ClassCastException before any lookup runs.
    int id;
    missingId: {
      id = R.id.recyclerView_card;
      RecyclerView recyclerViewCard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCard == null) {
        break missingId;
      }

      // rootView and cards refer to the same object, so getRoot and the cards field always return
      // the same view.
      return new CardSwipeRecylerviewItemBinding((CardView) rootView, cards, recyclerViewCard);
    }
    // The id is turned into its resource name so the message names the missing RecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
