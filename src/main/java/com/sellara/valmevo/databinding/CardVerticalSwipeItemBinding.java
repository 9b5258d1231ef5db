/*
 * Wraps the card_vertical_swipe_item layout in an object holding a card, a CustomRecyclerView, an
 * overlay view and the root ConstraintLayout, which is also stored a second time as mainId. bind
 * finds the three children by id in a fixed order and throws, naming the first one missing.
 * Callers get the binding either from the inflate overloads or by calling bind on a root they
 * already have.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.cardsComponents.CustomRecyclerView;

/**
 * The constructor is private, so instances come only from bind, and only once all three lookups
 * have succeeded.
 */
public final class CardVerticalSwipeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cards;

  @NonNull
  public final ConstraintLayout mainId;

  @NonNull
  public final CustomRecyclerView recycle;

  @NonNull
  public final View viewOverlay;

  private CardVerticalSwipeItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cards,
      @NonNull ConstraintLayout mainId, @NonNull CustomRecyclerView recycle,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.cards = cards;
    this.mainId = mainId;
    this.recycle = recycle;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVerticalSwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVerticalSwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root rather than the
    // parent, and the parent only supplies layout params.
    View root = inflater.inflate(R.layout.card_vertical_swipe_item, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVerticalSwipeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a null result breaks out with id naming the missing view; a
    // missing cards is reported ahead of a missing recycle.
    missingId: {
      id = R.id.cards;
      CardView cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      // mainId is the root itself, taken by a cast with no lookup, so it cannot be missing; if the
      // root is not a ConstraintLayout, this cast throws ClassCastException.
      ConstraintLayout mainId = (ConstraintLayout) rootView;

      id = R.id.recycle;
      CustomRecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new CardVerticalSwipeItemBinding((ConstraintLayout) rootView, cards, mainId, recycle,
          viewOverlay);
    }
    // The id is resolved to its resource name, so the error names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
