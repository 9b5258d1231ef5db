/*
 * Maps the new_all_cards_item layout onto typed fields for its seven required descendants. Both
 * inflate overloads inflate the layout and pass its top view to bind. bind searches below that
 * view for each id in turn. When all are found it builds the binding; at the first miss it throws
 * a NullPointerException naming that id, so callers never receive a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NewAllCardsItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind received; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allCardText;

  @NonNull
  public final TextView allDesc;

  @NonNull
  public final ImageView allImg;

  @NonNull
  public final ImageView arr;

  /**
   * A ConstraintLayout found by id beneath the root, so it is a separate view from rootView
   * despite the matching type.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CardView mainAllCard;

  /**
   * Private; only bind constructs instances, after every lookup has succeeded.
   */
  private NewAllCardsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allCardText, @NonNull TextView allDesc, @NonNull ImageView allImg,
      @NonNull ImageView arr, @NonNull ConstraintLayout background, @NonNull ImageView iconImg,
      @NonNull CardView mainAllCard) {
    this.rootView = rootView;
    this.allCardText = allCardText;
    this.allDesc = allDesc;
    this.allImg = allImg;
    this.arr = arr;
    this.background = background;
    this.iconImg = iconImg;
    this.mainAllCard = mainAllCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAllCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no parent and its layout_
    // attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAllCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root stays the layout's top view; attaching, when
    // requested, happens next.
    View root = inflater.inflate(R.layout.new_all_cards_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAllCardsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several views are absent, for
      // example allCardText before arr.
      id = R.id.allCardText;
      TextView allCardText = ViewBindings.findChildViewById(rootView, id);
      if (allCardText == null) {
        break missingId;
      }

      id = R.id.allDesc;
      TextView allDesc = ViewBindings.findChildViewById(rootView, id);
      if (allDesc == null) {
        break missingId;
      }

      id = R.id.allImg;
      ImageView allImg = ViewBindings.findChildViewById(rootView, id);
      if (allImg == null) {
        break missingId;
      }

      id = R.id.arr;
      ImageView arr = ViewBindings.findChildViewById(rootView, id);
      if (arr == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.mainAllCard;
      CardView mainAllCard = ViewBindings.findChildViewById(rootView, id);
      if (mainAllCard == null) {
        break missingId;
      }

      // The view handed to bind must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new NewAllCardsItemBinding((ConstraintLayout) rootView, allCardText, allDesc, allImg,
          arr, background, iconImg, mainAllCard);
    }
    // Builds the message from the id of the lookup that broke out, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
