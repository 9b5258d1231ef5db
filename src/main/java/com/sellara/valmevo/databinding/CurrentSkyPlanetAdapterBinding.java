/*
 * Binds a layout with a ConstraintLayout root to nine children: TextViews degree, in, planetSign
 * and zodiacSign, LinearLayouts llPlanet and zodiac, ImageViews planetIcon and zodiacIcon, and a
 * ShimmerFrameLayout. bind resolves them one by one and throws at the first absence, so a returned
 * binding never holds a null view. The inflate overloads only create the view tree and hand it to
 * bind.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class CurrentSkyPlanetAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView degree;

  @NonNull
  public final TextView in;

  @NonNull
  public final LinearLayout llPlanet;

  @NonNull
  public final ImageView planetIcon;

  /**
   * The shimmer container is bound like any other child; nothing here starts or stops its
   * animation.
   */
  @NonNull
  public final ShimmerFrameLayout planetShimmer;

  @NonNull
  public final TextView planetSign;

  @NonNull
  public final LinearLayout zodiac;

  @NonNull
  public final ImageView zodiacIcon;

  @NonNull
  public final TextView zodiacSign;

  private CurrentSkyPlanetAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView degree, @NonNull TextView in, @NonNull LinearLayout llPlanet,
      @NonNull ImageView planetIcon, @NonNull ShimmerFrameLayout planetShimmer,
      @NonNull TextView planetSign, @NonNull LinearLayout zodiac, @NonNull ImageView zodiacIcon,
      @NonNull TextView zodiacSign) {
    this.rootView = rootView;
    this.degree = degree;
    this.in = in;
    this.llPlanet = llPlanet;
    this.planetIcon = planetIcon;
    this.planetShimmer = planetShimmer;
    this.planetSign = planetSign;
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
  public static CurrentSkyPlanetAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentSkyPlanetAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params since attachToRoot is false;
    // attaching happens on the next line.
    View root = inflater.inflate(R.layout.current_sky_planet_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentSkyPlanetAdapterBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested id, so the exception after the block reports the
    // first missing view; with degree and in present but ll_planet absent, the message names
    // ll_planet.
    int id;
    missingId: {
      id = R.id.degree;
      TextView degree = ViewBindings.findChildViewById(rootView, id);
      if (degree == null) {
        break missingId;
      }

      // Ids mix snake_case such as ll_planet with camelCase such as planetIcon, while the fields
      // are all camelCase; each lookup uses the R.id constant for the layout's exact id.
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

      id = R.id.planetShimmer;
      ShimmerFrameLayout planetShimmer = ViewBindings.findChildViewById(rootView, id);
      if (planetShimmer == null) {
        break missingId;
      }

      id = R.id.planetSign;
      TextView planetSign = ViewBindings.findChildViewById(rootView, id);
      if (planetSign == null) {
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

      // The cast to ConstraintLayout is the last check, so a layout with a different root type
      // passes every lookup and then fails here with ClassCastException.
      return new CurrentSkyPlanetAdapterBinding((ConstraintLayout) rootView, degree, in, llPlanet,
          planetIcon, planetShimmer, planetSign, zodiac, zodiacIcon, zodiacSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
