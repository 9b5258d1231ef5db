/*
 * Binds the new_filter_tag_item layout: a ConstraintLayout root holding a CardView and a TextView,
 * both found by id in bind. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first missing id.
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

public final class NewFilterTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView filterCard;

  @NonNull
  public final TextView tagText;

  private NewFilterTagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView filterCard, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.filterCard = filterCard;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewFilterTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFilterTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the tag root, not parent; attaching happens next.
    View root = inflater.inflate(R.layout.new_filter_tag_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewFilterTagItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break skips the return and reaches the throw with id set to the failed lookup.
    missingId: {
      id = R.id.filter_card;
      // Found under R.id.filter_card, a resource name that differs from the field name.
      CardView filterCard = ViewBindings.findChildViewById(rootView, id);
      if (filterCard == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new NewFilterTagItemBinding((ConstraintLayout) rootView, filterCard, tagText);
    }
    // If filter_card is missing, tagText is never looked up, and the message names filter_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
