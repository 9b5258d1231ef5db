/*
 * Holds the three views of the transit_see_all_page_item_item layout: a ConstraintLayout, a
 * CardView and a TextView. Both inflate overloads end in bind, which needs all three ids below a
 * ConstraintLayout root and throws a NullPointerException naming the first id it cannot find.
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

public final class TransitSeeAllPageItemItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final CardView seeAllPageCard;

  @NonNull
  public final TextView seeAllPageCardText;

  private TransitSeeAllPageItemItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consTransLay1, @NonNull CardView seeAllPageCard,
      @NonNull TextView seeAllPageCardText) {
    this.rootView = rootView;
    this.consTransLay1 = consTransLay1;
    this.seeAllPageCard = seeAllPageCard;
    this.seeAllPageCardText = seeAllPageCardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransitSeeAllPageItemItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransitSeeAllPageItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens after this call, so bind receives
    // the inflated item rather than the parent.
    View root = inflater.inflate(R.layout.transit_see_all_page_item_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransitSeeAllPageItemItemBinding bind(@NonNull View rootView) {
    // On the first view not found, break out with its id left in `id` for the error message.
    int id;
    // Checked as consTransLay1, then seeAllPageCard, then seeAllPageCardText. If both the card and
    // the text are missing, the message names seeAllPageCard.
    missingId: {
      id = R.id.consTransLay1;
      // The lookup skips rootView itself, so consTransLay1 must be a descendant of the root, not
      // the root.
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.seeAllPageCard;
      CardView seeAllPageCard = ViewBindings.findChildViewById(rootView, id);
      if (seeAllPageCard == null) {
        break missingId;
      }

      id = R.id.seeAllPageCardText;
      TextView seeAllPageCardText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllPageCardText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all three lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new TransitSeeAllPageItemItemBinding((ConstraintLayout) rootView, consTransLay1,
          seeAllPageCard, seeAllPageCardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
