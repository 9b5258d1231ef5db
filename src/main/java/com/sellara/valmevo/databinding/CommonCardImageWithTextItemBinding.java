/*
 * Wraps the common_card_image_with_text_item layout in an object with one final field per child
 * view: a ConstraintLayout, a TextView, a CardView and an ImageView, under a ConstraintLayout
 * root. Both inflate overloads end in bind, which finds each required child by id and either
 * returns a complete binding or throws a NullPointerException naming the first missing id.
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

public final class CommonCardImageWithTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final TextView desc;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView img;

  /**
   * Called only from bind, after all four children were found, so every field it sets is non-null
   * and stays fixed for the life of the binding.
   */
  private CommonCardImageWithTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consTransLay1, @NonNull TextView desc, @NonNull CardView imageCard,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.consTransLay1 = consTransLay1;
    this.desc = desc;
    this.imageCard = imageCard;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardImageWithTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardImageWithTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attaching is left to the addView below, so
    // the returned root is the layout's own root and not parent. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.common_card_image_with_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardImageWithTextItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first failure. Example: if desc is missing,
    // consTransLay1 is found, the desc lookup breaks with id still set to R.id.desc, and imageCard
    // and img are never searched.
    missingId: {
      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.imageCard;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout, or this cast throws a
      // ClassCastException after all children have been found.
      return new CommonCardImageWithTextItemBinding((ConstraintLayout) rootView, consTransLay1,
          desc, imageCard, img);
    }
    // Reached only through a break, so id is always the id that failed; its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
