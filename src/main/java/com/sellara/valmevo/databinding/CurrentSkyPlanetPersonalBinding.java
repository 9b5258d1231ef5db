/*
 * Binds a ConstraintLayout-rooted layout to eight children that reuse several ids from the planet
 * adapter layout (in, ll_planet, planetIcon, planetSign, zodiac, zodiacIcon, zodiacSign). It adds
 * a transit_text TextView and has no degree or shimmer view. bind checks each child in turn and
 * throws on the first absence. Every inflate path goes through it, so a returned binding has all
 * eight views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CurrentSkyPlanetPersonalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView in;

  @NonNull
  public final LinearLayout llPlanet;

  @NonNull
  public final ImageView planetIcon;

  @NonNull
  public final TextView planetSign;

  /**
   * transitText is the only view here not also bound by CurrentSkyPlanetAdapterBinding.
   */
  @NonNull
  public final TextView transitText;

  @NonNull
  public final LinearLayout zodiac;

  @NonNull
  public final ImageView zodiacIcon;

  @NonNull
  public final TextView zodiacSign;

  private CurrentSkyPlanetPersonalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView in,
      @NonNull LinearLayout llPlanet, @NonNull ImageView planetIcon, @NonNull TextView planetSign,
      @NonNull TextView transitText, @NonNull LinearLayout zodiac, @NonNull ImageView zodiacIcon,
      @NonNull TextView zodiacSign) {
    this.rootView = rootView;
    this.in = in;
    this.llPlanet = llPlanet;
    this.planetIcon = planetIcon;
    this.planetSign = planetSign;
    this.transitText = transitText;
    this.zodiac = zodiac;
    this.zodiacIcon = zodiacIcon;
    this.zodiacSign = zodiacSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentSkyPlanetPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentSkyPlanetPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only supplies layout params; the attach is
    // then done explicitly, and a null parent with attachToParent true throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.current_sky_planet_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentSkyPlanetPersonalBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup into the throw below; if transit_text were the only
    // missing view, the lookups for in through planetSign succeed and the message names
    // transit_text.
    int id;
    missingId: {
      id = R.id.in;
      TextView in = ViewBindings.findChildViewById(rootView, id);
      if (in == null) {
        break missingId;
      }

      id = R.id.ll_planet;
      LinearLayout llPlanet = ViewBindings.findChildViewById(rootView, id);
      if (llPlanet == null) {
        break missingId;
      }

      id = R.id.planetIcon;
      ImageView planetIcon = ViewBindings.findChildViewById(rootView, id);
      if (planetIcon == null) {
        break missingId;
      }

      id = R.id.planetSign;
      TextView planetSign = ViewBindings.findChildViewById(rootView, id);
      if (planetSign == null) {
        break missingId;
      }

      id = R.id.transit_text;
      TextView transitText = ViewBindings.findChildViewById(rootView, id);
      if (transitText == null) {
        break missingId;
      }

      id = R.id.zodiac;
      LinearLayout zodiac = ViewBindings.findChildViewById(rootView, id);
      if (zodiac == null) {
        break missingId;
      }

      id = R.id.zodiacIcon;
      ImageView zodiacIcon = ViewBindings.findChildViewById(rootView, id);
      if (zodiacIcon == null) {
        break missingId;
      }

      id = R.id.zodiacSign;
      TextView zodiacSign = ViewBindings.findChildViewById(rootView, id);
      if (zodiacSign == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above;
      // reordering one without the other would silently swap same-typed views, e.g. planetSign and
      // transitText are both TextView.
      return new CurrentSkyPlanetPersonalBinding((ConstraintLayout) rootView, in, llPlanet,
          planetIcon, planetSign, transitText, zodiac, zodiacIcon, zodiacSign);
    }
    // getResourceName returns a package:type/entry string, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
