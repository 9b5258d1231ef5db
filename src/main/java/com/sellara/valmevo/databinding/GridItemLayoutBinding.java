/*
 * Binds the grid_item_layout layout, a LinearLayout root with one TextView, textViewGridItem, to
 * typed fields. inflate builds the layout and passes its root to bind. bind looks up the TextView
 * and throws, naming its id, if it is absent.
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

public final class GridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewGridItem;

  private GridItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewGridItem) {
    this.rootView = rootView;
    this.textViewGridItem = textViewGridItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item root rather than the parent; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, its id is reported below.
    int id;
    // With a single lookup, the only id this block can report is R.id.textViewGridItem.
    missingId: {
      id = R.id.textViewGridItem;
      TextView textViewGridItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewGridItem == null) {
        break missingId;
      }

      // The root is cast only after the TextView is found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new GridItemLayoutBinding((LinearLayout) rootView, textViewGridItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
