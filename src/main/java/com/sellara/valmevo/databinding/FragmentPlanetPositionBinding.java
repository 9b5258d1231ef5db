/*
 * Gives typed access to the fragment_planet_position layout: inflate builds the view tree and
 * passes its root to bind, which finds three required children by id and wraps them with the
 * NestedScrollView root. A missing child ends the lookup with a NullPointerException naming its
 * id, so a returned binding has every field set.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentPlanetPositionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView planetDegreeList;

  private FragmentPlanetPositionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentView, @NonNull ProgressBar loader,
      @NonNull RecyclerView planetDegreeList) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.loader = loader;
    this.planetDegreeList = planetDegreeList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; parent only supplies layout params here, and the addView
    // below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_planet_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanetPositionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in this
    // order; for example, a layout without loader exits with id equal to R.id.loader, and
    // planetDegreeList is never searched.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.planetDegreeList;
      RecyclerView planetDegreeList = ViewBindings.findChildViewById(rootView, id);
      if (planetDegreeList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentPlanetPositionBinding((NestedScrollView) rootView, contentView, loader,
          planetDegreeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
