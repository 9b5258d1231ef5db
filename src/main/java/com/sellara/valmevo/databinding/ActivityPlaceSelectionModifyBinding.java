/*
 * Wraps the activity_place_selection_modify layout, holding typed references to its
 * ConstraintLayout root and three child views so callers need no repeated id lookups. Both inflate
 * overloads funnel into bind. bind finds backBtn, countryList and searchView under the root, in
 * that order, and builds the instance only when all three are present. The first absent view
 * aborts the walk with a NullPointerException naming its id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityPlaceSelectionModifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton backBtn;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final SearchView searchView;

  private ActivityPlaceSelectionModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton backBtn, @NonNull RecyclerView countryList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.countryList = countryList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaceSelectionModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaceSelectionModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // the explicit addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_place_selection_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaceSelectionModifyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.backBtn;
      FancyButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.countryList;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a missing view is reported before a
      // root of the wrong type would throw ClassCastException.
      return new ActivityPlaceSelectionModifyBinding((ConstraintLayout) rootView, backBtn,
          countryList, searchView);
    }
    // getResourceName turns the numeric id into its full resource name; for example, a missing
    // searchView yields a message ending in id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
