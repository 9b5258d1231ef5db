/*
 * Holds typed references into the fragment_birth_aspects_details layout: a CoordinatorLayout root
 * with an AppBarLayout, a CollapsingToolbarLayout, a FrameLayout, a RadioGroup and the two radio
 * buttons chartView and tableView. An instance comes from inflate, which inflates the layout and
 * then calls bind, or from bind on an existing tree. bind resolves each id in a fixed order and
 * throws a NullPointerException naming the first one absent, so a returned binding has every
 * reference set.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sellara.valmevo.R;

public final class FragmentBirthAspectsDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RadioButton chartView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton tableView;

  /**
   * Only bind calls this, and only after all six lookups have returned non-null views.
   */
  private FragmentBirthAspectsDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RadioButton chartView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout frame,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton tableView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartView = chartView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.frame = frame;
    this.radioGroup = radioGroup;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthAspectsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no layout params from a parent, and the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthAspectsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the addView below does the attaching instead, and a null
    // parent with attachToParent true would throw there.
    View root = inflater.inflate(R.layout.fragment_birth_aspects_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthAspectsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.chartView;
      RadioButton chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      // The id uses underscores where the field is camelCase, so the layout must declare
      // collapsing_toolbar_layout.
      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tableView;
      RadioButton tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      // Casting the root to CoordinatorLayout throws ClassCastException if the layout's top
      // element is another type.
      return new FragmentBirthAspectsDetailsBinding((CoordinatorLayout) rootView, appBar, chartView,
          collapsingToolbarLayout, frame, radioGroup, tableView);
    }
    // For example, with appBar and chartView found but collapsing_toolbar_layout absent, id still
    // holds R.id.collapsing_toolbar_layout, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
