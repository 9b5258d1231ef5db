/*
 * Holds typed references to the six required child views of the menu_list layout, whose root is a
 * CardView. Both inflate overloads inflate the layout without attaching it through the inflater,
 * then hand the root to bind, which alone calls the private constructor. bind checks each id in
 * turn and throws a NullPointerException naming the first one it cannot find.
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

public final class MenuListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView premiumImg;

  @NonNull
  public final ConstraintLayout selectItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView titleLayout;

  private MenuListBinding(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull TextView desc, @NonNull ImageView premiumImg,
      @NonNull ConstraintLayout selectItem, @NonNull TextView title,
      @NonNull CardView titleLayout) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.desc = desc;
    this.premiumImg = premiumImg;
    this.selectItem = selectItem;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, and parent only supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      // Lookups run in field order. If arrow and desc are found but premiumImg is not, id equals
      // R.id.premiumImg at the break, so that name is reported.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.premiumImg;
      ImageView premiumImg = ViewBindings.findChildViewById(rootView, id);
      if (premiumImg == null) {
        break missingId;
      }

      id = R.id.selectItem;
      ConstraintLayout selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      CardView titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root itself must be a CardView; titleLayout is a separate CardView found among its
      // descendants.
      return new MenuListBinding((CardView) rootView, arrow, desc, premiumImg, selectItem, title,
          titleLayout);
    }
    // Yields a readable name such as "com.sellara.valmevo:id/arrow" for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
