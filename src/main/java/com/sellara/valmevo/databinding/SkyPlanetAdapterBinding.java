/*
 * Wraps the sky_planet_adapter layout, exposing only its ConstraintLayout root through getRoot
 * because no child views are bound.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellara.valmevo.R;

public final class SkyPlanetAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private SkyPlanetAdapterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkyPlanetAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkyPlanetAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sky_planet_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkyPlanetAdapterBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at runtime, and casting null would succeed, so
    // without this check a binding with a null root could be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only conversion done is a cast, which throws ClassCastException if the inflated root is
    // not a ConstraintLayout.
    return new SkyPlanetAdapterBinding((ConstraintLayout) rootView);
  }
}
