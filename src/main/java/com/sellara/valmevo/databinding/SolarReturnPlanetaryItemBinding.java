/*
 * Binds the solar_return_planetary_item layout, a LinearLayout row with nine text views covering
 * planet and planet symbol, sign and sign symbol, degree, house, element, modality and a
 * retrograde symbol. inflate creates the row and passes the root to bind. bind resolves the nine
 * ids in a fixed order and builds the binding only when none is absent. Otherwise it throws an
 * exception naming the first absent id. The fields are assigned once in the private constructor,
 * so an instance always refers to the same views.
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

public final class SolarReturnPlanetaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView degree;

  @NonNull
  public final TextView element;

  @NonNull
  public final TextView house;

  @NonNull
  public final TextView isretroSymbol;

  @NonNull
  public final TextView modality;

  @NonNull
  public final TextView planet;

  @NonNull
  public final TextView planetSybol;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView signSymbol;

  private SolarReturnPlanetaryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView degree,
      @NonNull TextView element, @NonNull TextView house, @NonNull TextView isretroSymbol,
      @NonNull TextView modality, @NonNull TextView planet, @NonNull TextView planetSybol,
      @NonNull TextView sign, @NonNull TextView signSymbol) {
    this.rootView = rootView;
    this.degree = degree;
    this.element = element;
    this.house = house;
    this.isretroSymbol = isretroSymbol;
    this.modality = modality;
    this.planet = planet;
    this.planetSybol = planetSybol;
    this.sign = sign;
    this.signSymbol = signSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarReturnPlanetaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the row keeps default layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarReturnPlanetaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root instead of parent, so bind sees the
    // LinearLayout; when attachToParent is true, parent must not be null for the addView.
    View root = inflater.inflate(R.layout.solar_return_planetary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarReturnPlanetaryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The nine lookups stop at the first null, so at most one id is ever reported, even if several
    // views are absent.
    missingId: {
      id = R.id.degree;
      TextView degree = ViewBindings.findChildViewById(rootView, id);
      if (degree == null) {
        break missingId;
      }

      id = R.id.element;
      TextView element = ViewBindings.findChildViewById(rootView, id);
      if (element == null) {
        break missingId;
      }

      id = R.id.house;
      TextView house = ViewBindings.findChildViewById(rootView, id);
      if (house == null) {
        break missingId;
      }

      // The search order follows the field order, so isretroSymbol is checked after house and
      // before modality; the reported id depends on this order whenever more than one view is
      // absent.
      id = R.id.isretroSymbol;
      TextView isretroSymbol = ViewBindings.findChildViewById(rootView, id);
      if (isretroSymbol == null) {
        break missingId;
      }

      id = R.id.modality;
      TextView modality = ViewBindings.findChildViewById(rootView, id);
      if (modality == null) {
        break missingId;
      }

      id = R.id.planet;
      TextView planet = ViewBindings.findChildViewById(rootView, id);
      if (planet == null) {
        break missingId;
      }

      id = R.id.planetSybol;
      TextView planetSybol = ViewBindings.findChildViewById(rootView, id);
      if (planetSybol == null) {
        break missingId;
      }

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.signSymbol;
      TextView signSymbol = ViewBindings.findChildViewById(rootView, id);
      if (signSymbol == null) {
        break missingId;
      }

      // Only reached with all nine views found; the cast needs the layout's root element to be a
      // LinearLayout.
      return new SolarReturnPlanetaryItemBinding((LinearLayout) rootView, degree, element, house,
          isretroSymbol, modality, planet, planetSybol, sign, signSymbol);
    }
    // id holds the last id assigned, which is the one whose lookup failed, and getResourceName
    // gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
