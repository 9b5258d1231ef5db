/*
 * Binds the fragment_matching_synastry_planetory_position layout, a NestedScrollView containing
 * two profile text views and a LinearLayout container. inflate builds that layout and sends the
 * root to bind, which may also be called directly. bind looks up the three children in order and
 * builds the binding only when all exist. Otherwise it throws a NullPointerException with the
 * missing id's resource name.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentMatchingSynastryPlanetoryPositionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView firstProfile;

  @NonNull
  public final LinearLayout planetoryLayout;

  @NonNull
  public final TextView secondProfile;

  private FragmentMatchingSynastryPlanetoryPositionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView firstProfile, @NonNull LinearLayout planetoryLayout,
      @NonNull TextView secondProfile) {
    this.rootView = rootView;
    this.firstProfile = firstProfile;
    this.planetoryLayout = planetoryLayout;
    this.secondProfile = secondProfile;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchingSynastryPlanetoryPositionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchingSynastryPlanetoryPositionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the NestedScrollView as the returned view so bind can cast it; the parent, if
    // any, only supplies layout parameters until addView.
    View root = inflater.inflate(R.layout.fragment_matching_synastry_planetory_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchingSynastryPlanetoryPositionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.firstProfile;
      TextView firstProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstProfile == null) {
        break missingId;
      }

      id = R.id.planetoryLayout;
      LinearLayout planetoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (planetoryLayout == null) {
        break missingId;
      }

      id = R.id.secondProfile;
      TextView secondProfile = ViewBindings.findChildViewById(rootView, id);
      if (secondProfile == null) {
        break missingId;
      }

      // Reached only when firstProfile, planetoryLayout and secondProfile are all non-null; a root
      // that is not a NestedScrollView fails this cast.
      return new FragmentMatchingSynastryPlanetoryPositionBinding((NestedScrollView) rootView,
          firstProfile, planetoryLayout, secondProfile);
    }
    // If only secondProfile is missing, id still holds R.id.secondProfile, and the message ends
    // with its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
