/*
 * Binds the common_card_image_and_text_with_expandable_text_item layout, whose ConstraintLayout
 * root holds nine required children: a LinearLayout, two CardViews, three ImageViews and three
 * TextViews. inflate builds the tree and hands it to bind. bind resolves the ids in a fixed order
 * and constructs the binding only if each is found, otherwise it throws, naming the first missing
 * id. The binding only holds references and adds no behaviour.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonCardImageAndTextWithExpandableTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only LinearLayout in the binding; the layout must keep this type under expandableContent
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout expandableContent;

  @NonNull
  public final CardView extendedCard;

  @NonNull
  public final ImageView extendedCardArrow;

  @NonNull
  public final TextView extendedCardDesc;

  @NonNull
  public final ImageView extendedCardImg;

  @NonNull
  public final TextView extendedCardMoreDesc;

  @NonNull
  public final ImageView extendedCardSmallImg;

  @NonNull
  public final TextView extendedCardTxt;

  @NonNull
  public final CardView imgCard;

  /**
   * ImageView and TextView parameters alternate, so passing them in a different order from bind's
   * call would compile yet swap fields such as extendedCardDesc and extendedCardMoreDesc.
   */
  private CommonCardImageAndTextWithExpandableTextItemBinding(
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout expandableContent,
      @NonNull CardView extendedCard, @NonNull ImageView extendedCardArrow,
      @NonNull TextView extendedCardDesc, @NonNull ImageView extendedCardImg,
      @NonNull TextView extendedCardMoreDesc, @NonNull ImageView extendedCardSmallImg,
      @NonNull TextView extendedCardTxt, @NonNull CardView imgCard) {
    this.rootView = rootView;
    this.expandableContent = expandableContent;
    this.extendedCard = extendedCard;
    this.extendedCardArrow = extendedCardArrow;
    this.extendedCardDesc = extendedCardDesc;
    this.extendedCardImg = extendedCardImg;
    this.extendedCardMoreDesc = extendedCardMoreDesc;
    this.extendedCardSmallImg = extendedCardSmallImg;
    this.extendedCardTxt = extendedCardTxt;
    this.imgCard = imgCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardImageAndTextWithExpandableTextItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardImageAndTextWithExpandableTextItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The long layout name is the only link to the XML, so renaming the resource needs a change
    // here too; parent supplies layout params only, and attachment is left to addView.
    View root = inflater.inflate(R.layout.common_card_image_and_text_with_expandable_text_item,
        parent, false);
    // Requires a non-null parent when true; the one-argument overload passes false with a null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardImageAndTextWithExpandableTextItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A null from any of the nine lookups breaks to the throw below, carrying that lookup's id.
    missingId: {
      id = R.id.expandableContent;
      LinearLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.extendedCard;
      CardView extendedCard = ViewBindings.findChildViewById(rootView, id);
      if (extendedCard == null) {
        break missingId;
      }

      id = R.id.extendedCardArrow;
      ImageView extendedCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardArrow == null) {
        break missingId;
      }

      id = R.id.extendedCardDesc;
      TextView extendedCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardDesc == null) {
        break missingId;
      }

      id = R.id.extendedCardImg;
      ImageView extendedCardImg = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardImg == null) {
        break missingId;
      }

      id = R.id.extendedCardMoreDesc;
      TextView extendedCardMoreDesc = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardMoreDesc == null) {
        break missingId;
      }

      id = R.id.extendedCardSmallImg;
      ImageView extendedCardSmallImg = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardSmallImg == null) {
        break missingId;
      }

      id = R.id.extendedCardTxt;
      TextView extendedCardTxt = ViewBindings.findChildViewById(rootView, id);
      if (extendedCardTxt == null) {
        break missingId;
      }

      // imgCard is checked last, so a layout missing it fails only after the eight earlier views
      // were found, and the message names imgCard alone.
      id = R.id.imgCard;
      CardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here
      // rather than the missing-view error.
      return new CommonCardImageAndTextWithExpandableTextItemBinding((ConstraintLayout) rootView,
          expandableContent, extendedCard, extendedCardArrow, extendedCardDesc, extendedCardImg,
          extendedCardMoreDesc, extendedCardSmallImg, extendedCardTxt, imgCard);
    }
    // For example, a missing arrow gives Missing required view with ID:
    // com.sellara.valmevo:id/extendedCardArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
