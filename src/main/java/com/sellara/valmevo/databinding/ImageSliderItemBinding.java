/*
 * Binds the image_slider_item layout, whose root is a ConstraintLayout, to a CardView, an
 * ImageView and two TextViews. inflate creates the layout and hands its root to bind. bind looks
 * up the four children in declaration order and returns an instance only when all are found;
 * otherwise it throws, naming the first missing id.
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

public final class ImageSliderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageView;

  /**
   * Field names are camel-case forms of the layout ids text_description and text_image_name, so
   * the ids to search the layout for are the ones bind uses, not the field names.
   */
  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textImageName;

  private ImageSliderItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageView, @NonNull TextView textDescription,
      @NonNull TextView textImageName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textDescription = textDescription;
    this.textImageName = textImageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSliderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item root rather than the parent; passing
    // attachToParent as true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.image_slider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break leaves this block with id holding the lookup that failed; for example, a missing
    // image view leaves it at R.id.imageView even though cardView was found.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_image_name;
      TextView textImageName = ViewBindings.findChildViewById(rootView, id);
      if (textImageName == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ImageSliderItemBinding((ConstraintLayout) rootView, cardView, imageView,
          textDescription, textImageName);
    }
    // getResourceName gives the package:type/entry form of the failing id, and it throws
    // Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
