/*
 * Binds the fragment_current_sky_aspect_tab layout, holding a ProgressBar and a RecyclerView under
 * a ConstraintLayout root. inflate creates the views and optionally adds them to a parent before
 * bind runs. bind checks loader and then rl_current_aspect and constructs the instance only when
 * both exist. A missing view ends in a NullPointerException naming its id, so no partly filled
 * instance is ever returned.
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

public final class FragmentCurrentSkyAspectTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rlCurrentAspect;

  /**
   * loader and rlCurrentAspect have different types, so a swapped argument here fails to compile
   * rather than binding silently.
   */
  private FragmentCurrentSkyAspectTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loader, @NonNull RecyclerView rlCurrentAspect) {
    this.rootView = rootView;
    this.loader = loader;
    this.rlCurrentAspect = rlCurrentAspect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSkyAspectTabBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSkyAspectTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, since attachToRoot is false. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_current_sky_aspect_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSkyAspectTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loader;
      // A view with id loader that is not a ProgressBar throws ClassCastException at this
      // assignment, because the lookup's type is taken from the variable.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rl_current_aspect;
      RecyclerView rlCurrentAspect = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentAspect == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; this is the object that getRoot returns later.
      return new FragmentCurrentSkyAspectTabBinding((ConstraintLayout) rootView, loader,
          rlCurrentAspect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
