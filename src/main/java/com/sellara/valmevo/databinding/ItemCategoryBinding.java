/*
 * Binds the item_category layout, rooted at a LinearLayout, to an ImageView, a TextView and the
 * root again under a second field. bind looks up the two children by id and reuses the root for
 * categoryItem, so it can throw only for the icon or the name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Refers to the same object as rootView, so changes made through either field act on one view.
   */
  @NonNull
  public final LinearLayout categoryItem;

  @NonNull
  public final TextView categoryName;

  private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout categoryItem, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryItem = categoryItem;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // categoryItem is taken from the root by cast rather than looked up, since findChildViewById
      // only searches below the root. It cannot be null, so no check follows.
      LinearLayout categoryItem = (LinearLayout) rootView;

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as categoryItem.
      return new ItemCategoryBinding((LinearLayout) rootView, categoryIcon, categoryItem,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
