/*
 * Holds typed references to the views of the fragment_aspects_details layout: a CoordinatorLayout
 * root, a CollapsingToolbarLayout, a FrameLayout named frame, and a RadioGroup alongside two
 * RadioButtons, chartView and tableView. Each inflate overload inflates the layout and hands the
 * root to bind. bind resolves every id in a fixed order and builds the instance only when all five
 * are found. A missing view ends binding with a NullPointerException naming it, so no partly
 * filled binding is ever returned.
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

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sellara.valmevo.R;

public final class FragmentAspectsDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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

  private FragmentAspectsDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton chartView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull FrameLayout frame,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton tableView) {
    this.rootView = rootView;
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
  public static FragmentAspectsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any container; the caller adds getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAspectsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned root is always the layout root. Attaching
    // happens afterwards only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_aspects_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAspectsDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before every lookup, so leaving the block by break reports exactly the first
    // missing view. For example, if chartView is found but collapsing_toolbar_layout is not, id
    // holds R.id.collapsing_toolbar_layout and frame is never searched.
    missingId: {
      id = R.id.chartView;
      RadioButton chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      // The resource id uses an underscore name, while the field and local variable are camel
      // case; the lookup goes by the id.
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

      // The root is cast to CoordinatorLayout; passing bind a root of another type throws
      // ClassCastException here.
      return new FragmentAspectsDetailsBinding((CoordinatorLayout) rootView, chartView,
          collapsingToolbarLayout, frame, radioGroup, tableView);
    }
    // Converts the remembered id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
