/*
 * Holds typed references to the views of the feeds_form_2 layout, whose root is a CardView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id and either builds the holder or throws, naming the first id it could not find. Callers then
 * reach the views through the public fields and getRoot.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeedsForm2Binding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView img;

  @NonNull
  public final androidx.cardview.widget.CardView imgCard;

  @NonNull
  public final androidx.cardview.widget.CardView imgCardView;

  private FeedsForm2Binding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull ImageView close, @NonNull ImageView img,
      @NonNull androidx.cardview.widget.CardView imgCard,
      @NonNull androidx.cardview.widget.CardView imgCardView) {
    this.rootView = rootView;
    this.close = close;
    this.img = img;
    this.imgCard = imgCard;
    this.imgCardView = imgCardView;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsForm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsForm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // while a non-null parent still supplies its layout params. Attaching is done by hand on the
    // next lines, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.feeds_form_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsForm2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgCard;
      androidx.cardview.widget.CardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // The imgCardView id sits on the root itself, which findChildViewById does not search, so
      // this field and rootView hold the same CardView.
      androidx.cardview.widget.CardView imgCardView = (androidx.cardview.widget.CardView) rootView;

      return new FeedsForm2Binding((androidx.cardview.widget.CardView) rootView, close, img, imgCard,
          imgCardView);
    }
    // For example, a layout without the close view gives a message ending in
    // "com.sellara.valmevo:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
