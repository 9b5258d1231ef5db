/*
 * Wraps the planetary position layout, whose only bound child is a RecyclerView inside a
 * NestedScrollView root. inflate hands the new tree to bind. bind returns a binding when
 * recyclerView is present and otherwise throws, naming that id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthPlanetaryPositionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The one list view; no adapter or layout manager is set on it here, so the caller must set
   * both.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentBirthPlanetaryPositionBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthPlanetaryPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthPlanetaryPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the scroll root itself; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_birth_planetary_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthPlanetaryPositionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // With a single lookup, the only failure this can report is a missing recyclerView, named in
      // the message by its id's resource name.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentBirthPlanetaryPositionBinding((NestedScrollView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
