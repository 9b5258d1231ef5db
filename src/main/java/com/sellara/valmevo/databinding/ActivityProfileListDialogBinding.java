/*
 * Binds the activity_profile_list_dialog layout, whose root is a CoordinatorLayout holding an
 * ImageView closeDialog, a RecyclerView recyclerView and an EditText search. inflate builds the
 * tree and passes the root to bind. bind finds the three views in that order and either returns a
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityProfileListDialogBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout rather than ConstraintLayout, so getRoot returns that type and bind
   * casts to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  private ActivityProfileListDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeDialog, @NonNull RecyclerView recyclerView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.closeDialog = closeDialog;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_profile_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileListDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run closeDialog, recyclerView, search, and the first one that returns null decides
      // the error message.
      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      // A view under this id that is not an EditText throws ClassCastException here instead of
      // reaching the error path.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new ActivityProfileListDialogBinding((CoordinatorLayout) rootView, closeDialog,
          recyclerView, search);
    }
    // For example, if closeDialog is found but recyclerView is not, id still holds
    // R.id.recyclerView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
