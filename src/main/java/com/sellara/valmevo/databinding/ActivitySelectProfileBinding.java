/*
 * Wraps the activity_select_profile layout, whose root is a RelativeLayout, with typed fields for
 * five child views. inflate inflates detached, optionally adds the root to a parent, then calls
 * bind. bind finds NextPage, recyclerView, search, searchProfileLayout and selectProfileCount
 * under the root in that order. It throws a NullPointerException naming the first view it cannot
 * find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivitySelectProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton NextPage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchProfileLayout;

  @NonNull
  public final TextView selectProfileCount;

  private ActivitySelectProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton NextPage, @NonNull RecyclerView recyclerView, @NonNull EditText search,
      @NonNull LinearLayout searchProfileLayout, @NonNull TextView selectProfileCount) {
    this.rootView = rootView;
    this.NextPage = NextPage;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchProfileLayout = searchProfileLayout;
    this.selectProfileCount = selectProfileCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only lends layout params and the addView
    // below does the attaching; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest is reported; for example, missing search and selectProfileCount
      // yields a message for search.
      id = R.id.NextPage;
      FancyButton NextPage = ViewBindings.findChildViewById(rootView, id);
      if (NextPage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchProfileLayout;
      LinearLayout searchProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchProfileLayout == null) {
        break missingId;
      }

      id = R.id.selectProfileCount;
      TextView selectProfileCount = ViewBindings.findChildViewById(rootView, id);
      if (selectProfileCount == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all five views are found, so a missing view is
      // reported before a root of the wrong type raises ClassCastException.
      return new ActivitySelectProfileBinding((RelativeLayout) rootView, NextPage, recyclerView,
          search, searchProfileLayout, selectProfileCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
