/*
 * Binds the item_autocomplete layout, rooted at a CardView, to an ImageView and a TextView.
 * inflate builds the root and bind resolves both children by id. bind returns a complete binding
 * or throws with the name of the missing id.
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

public final class ItemAutocompleteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView suggestionText;

  private ItemAutocompleteBinding(@NonNull CardView rootView, @NonNull ImageView locationIcon,
      @NonNull TextView suggestionText) {
    this.rootView = rootView;
    this.locationIcon = locationIcon;
    this.suggestionText = suggestionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root that holds both bound children.
    return rootView;
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false keeps the returned view the CardView root,
    // which bind needs.
    View root = inflater.inflate(R.layout.item_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutocompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is location_icon and the field is locationIcon, while suggestionText uses the same
      // name for id and field.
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

      return new ItemAutocompleteBinding((CardView) rootView, locationIcon, suggestionText);
    }
    // If location_icon is absent, suggestionText is never looked up and the message names
    // location_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
