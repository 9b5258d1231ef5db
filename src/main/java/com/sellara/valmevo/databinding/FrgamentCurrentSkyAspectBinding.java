/*
 * Wraps the frgament_current_sky_aspect layout, a ConstraintLayout root holding one RecyclerView,
 * in a binding whose only public view field is that list. inflate creates the layout and delegates
 * to bind. bind throws rather than return a binding whose list is null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FrgamentCurrentSkyAspectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlCurrentAspect;

  /**
   * Private, so every instance comes from bind and has passed its null check.
   */
  private FrgamentCurrentSkyAspectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlCurrentAspect) {
    this.rootView = rootView;
    this.rlCurrentAspect = rlCurrentAspect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgamentCurrentSkyAspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgamentCurrentSkyAspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so root is always the inflated
    // ConstraintLayout and never the parent.
    View root = inflater.inflate(R.layout.frgament_current_sky_aspect, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgamentCurrentSkyAspectBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rl_current_aspect;
      // The RecyclerView may sit at any depth under the root, but it cannot be the root itself.
      RecyclerView rlCurrentAspect = ViewBindings.findChildViewById(rootView, id);
      if (rlCurrentAspect == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException.
      return new FrgamentCurrentSkyAspectBinding((ConstraintLayout) rootView, rlCurrentAspect);
    }
    // The message names the absent view, for example
    // "com.sellara.valmevo:id/rl_current_aspect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
