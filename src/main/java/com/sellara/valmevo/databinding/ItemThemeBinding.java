/*
 * Binds the item_theme layout, a LinearLayout root holding a category name TextView, to typed
 * fields. bind takes the root itself as categoryItem, so rootView and categoryItem are the same
 * object, and only the name is looked up by ID.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryItem;

  @NonNull
  public final TextView categoryName;

  private ItemThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout categoryItem,
      @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryItem = categoryItem;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThemeBinding bind(@NonNull View rootView) {
    // The root is obtained by cast rather than searched for, and the cast throws
    // ClassCastException before any lookup if rootView is not a LinearLayout.
    LinearLayout categoryItem = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // categoryItem is passed twice because it fills both the private root and the public
      // categoryItem field.
      return new ItemThemeBinding(categoryItem, categoryItem, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
