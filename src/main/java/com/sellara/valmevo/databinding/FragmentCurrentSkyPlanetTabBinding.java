/*
 * Binds the two children of the fragment_current_sky_planet_tab layout, a ProgressBar and a
 * RecyclerView, to typed fields. Both inflate overloads end in bind, which looks up each id and
 * either builds the binding or throws an exception naming the first id not found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentCurrentSkyPlanetTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rlCurrentPlanet;

  private FragmentCurrentSkyPlanetTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loader, @NonNull RecyclerView rlCurrentPlanet) {
    this.rootView = rootView;
    this.loader = loader;
    this.rlCurrentPlanet = rlCurrentPlanet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSkyPlanetTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSkyPlanetTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent only supplies
    // the root's layout params here.
    View root = inflater.inflate(R.layout.fragment_current_sky_planet_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSkyPlanetTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // loader is looked up before rl_current_planet, so if both are absent the message names
    // loader; id keeps the last attempted value for the error path.
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rl_current_planet;
      RecyclerView rlCurrentPlanet = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentPlanet == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found, so a wrongly
      // typed root fails here rather than at a lookup.
      return new FragmentCurrentSkyPlanetTabBinding((ConstraintLayout) rootView, loader,
          rlCurrentPlanet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
