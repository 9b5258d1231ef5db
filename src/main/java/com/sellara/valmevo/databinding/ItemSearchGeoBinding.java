/*
 * Gives typed access to the location icon and suggestion text of the item_search_geo layout, whose
 * root is a CardView. The inflate overloads inflate the layout and hand the root to bind, which
 * finds both children by ID and builds the binding, or throws naming the first ID it could not
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemSearchGeoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView suggestionText;

  private ItemSearchGeoBinding(@NonNull CardView rootView, @NonNull ImageView locationIcon,
      @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGeoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGeoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that bind receives the inflated CardView, not parent;
    // parent still supplies layout parameters, and the addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_geo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGeoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.suggestionText;
      TextView suggestionText = ViewBindings.findChildViewById(rootView, id);
      if (suggestionText == null) {
        break missingId;
      }

      // The cast to CardView fails with ClassCastException if bind is given a view of another
      // type.
      return new ItemSearchGeoBinding((CardView) rootView, locationIcon, suggestionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
