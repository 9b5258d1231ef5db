/*
 * Gives typed access to the bottom sheet layout's checkbox, recycler view and a plain view.
 * inflate builds R.layout.fragment_dailog_bottom_sheet and forwards its root to bind, which can
 * also be called on a tree inflated elsewhere. bind finds the three children in order and
 * constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentDailogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView rlBottomSheet;

  /**
   * Typed only as View, so any widget with the id view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private FragmentDailogBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull RecyclerView rlBottomSheet, @NonNull View view) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.rlBottomSheet = rlBottomSheet;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the layout's own root, which bind needs; the parent
    // only contributes layout parameters until addView runs.
    View root = inflater.inflate(R.layout.fragment_dailog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailogBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.rl_bottom_sheet;
      RecyclerView rlBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomSheet == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException even after all three lookups succeed.
      return new FragmentDailogBottomSheetBinding((ConstraintLayout) rootView, checkBox,
          rlBottomSheet, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
