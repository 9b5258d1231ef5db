/*
 * Gives typed access to the six text views of the solar_house_cups_item layout: degree, element,
 * house, modality, sign and signSymbol, all under a LinearLayout root. Both inflate overloads end
 * in bind, which finds the six children in that order. bind returns a populated binding, or stops
 * at the first absent id and throws with its resource name. Callers can then set each text through
 * the public final fields without calling findViewById again.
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

public final class SolarHouseCupsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView degree;

  @NonNull
  public final TextView element;

  @NonNull
  public final TextView house;

  @NonNull
  public final TextView modality;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView signSymbol;

  private SolarHouseCupsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView degree,
      @NonNull TextView element, @NonNull TextView house, @NonNull TextView modality,
      @NonNull TextView sign, @NonNull TextView signSymbol) {
    this.rootView = rootView;
    this.degree = degree;
    this.element = element;
    this.house = house;
    this.modality = modality;
    this.sign = sign;
    this.signSymbol = signSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolarHouseCupsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is neither attached nor given container layout params; callers
    // inside a list usually need the three-argument form with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolarHouseCupsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call leaves attaching to the code below so the returned view is always the row
    // root that bind expects; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.solar_house_cups_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolarHouseCupsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break leaves the failing id in place; for
    // example, if only modality is absent, the first three checks pass and the exception names
    // modality.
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

      id = R.id.modality;
      TextView modality = ViewBindings.findChildViewById(rootView, id);
      if (modality == null) {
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

      // All six lookups succeeded here; the root cast requires a LinearLayout outer element.
      return new SolarHouseCupsItemBinding((LinearLayout) rootView, degree, element, house,
          modality, sign, signSymbol);
    }
    // getResourceName maps the numeric id back to its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
