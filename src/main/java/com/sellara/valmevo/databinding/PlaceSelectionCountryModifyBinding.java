/*
 * Exposes countryName from one place_selection_country_modify row through a final field. inflate
 * creates the row and passes it to bind, which finds that single TextView and wraps it together
 * with the root.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for place_selection_country_modify: the one country row of the place picker list.
 */
public final class PlaceSelectionCountryModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants, so it is never the root view itself.
   */
  @NonNull
  public final TextView countryName;

  private PlaceSelectionCountryModifyBinding(@NonNull LinearLayout rootView, @NonNull TextView countryName) {
    this.rootView = rootView;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceSelectionCountryModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceSelectionCountryModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that bind receives the row root and not parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.place_selection_country_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup the labelled block only keeps the shared shape: a break leaves id =
   * R.id.countryName for the error message.
   */
  @NonNull
  public static PlaceSelectionCountryModifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new PlaceSelectionCountryModifyBinding((LinearLayout) rootView, countryName);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
