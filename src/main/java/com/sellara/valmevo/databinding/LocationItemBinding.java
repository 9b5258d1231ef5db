/*
 * Binds the location_item layout, a ConstraintLayout root, to typed fields for its name and
 * description texts, three icons, two further text views and a plain view. Callers inflate through
 * either overload or pass an existing view to bind, which looks up eight children by ID in a fixed
 * order. bind returns only when all eight are found; the first one absent ends the search with a
 * NullPointerException naming its resource, so every public field of a returned binding is
 * non-null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class LocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categortPlanet;

  @NonNull
  public final ImageView crossingIcon;

  @NonNull
  public final TextView crossingPlanet;

  @NonNull
  public final ImageView jupiterIcon;

  @NonNull
  public final TextView locationDescription;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationName;

  /**
   * Held as a plain View, so only View methods are available on it without a cast; the lookup
   * accepts any view type carrying the ID view.
   */
  @NonNull
  public final View view;

  private LocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categortPlanet, @NonNull ImageView crossingIcon,
      @NonNull TextView crossingPlanet, @NonNull ImageView jupiterIcon,
      @NonNull TextView locationDescription, @NonNull ImageView locationIcon,
      @NonNull TextView locationName, @NonNull View view) {
    this.rootView = rootView;
    this.categortPlanet = categortPlanet;
    this.crossingIcon = crossingIcon;
    this.crossingPlanet = crossingPlanet;
    this.jupiterIcon = jupiterIcon;
    this.locationDescription = locationDescription;
    this.locationIcon = locationIcon;
    this.locationName = locationName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root, which bind needs; parent still
    // provides layout parameters, and must be non-null when attachToParent is true because addView
    // is called on it.
    View root = inflater.inflate(R.layout.location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id first, so a break leaves id on the failing child; if the
    // first three are found and jupiter_icon is absent, the message names jupiter_icon whatever
    // the later lookups would have found.
    missingId: {
      id = R.id.categort_planet;
      TextView categortPlanet = ViewBindings.findChildViewById(rootView, id);
      if (categortPlanet == null) {
        break missingId;
      }

      id = R.id.crossing_icon;
      ImageView crossingIcon = ViewBindings.findChildViewById(rootView, id);
      if (crossingIcon == null) {
        break missingId;
      }

      id = R.id.crossing_planet;
      TextView crossingPlanet = ViewBindings.findChildViewById(rootView, id);
      if (crossingPlanet == null) {
        break missingId;
      }

      id = R.id.jupiter_icon;
      ImageView jupiterIcon = ViewBindings.findChildViewById(rootView, id);
      if (jupiterIcon == null) {
        break missingId;
      }

      id = R.id.location_description;
      TextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all eight lookups succeed and throws
      // ClassCastException for any other root type.
      return new LocationItemBinding((ConstraintLayout) rootView, categortPlanet, crossingIcon,
          crossingPlanet, jupiterIcon, locationDescription, locationIcon, locationName, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
