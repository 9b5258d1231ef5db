/*
 * Binds the fragment_common_drop_down_bottom_sheet layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds the RecyclerView with id
 * rl_bottom_sheet and the View with id view, then stores them with the root in a new instance.
 * Every instance therefore comes from bind and holds non-null views, and a missing view makes bind
 * throw rather than return.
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

public final class FragmentCommonDropDownBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rlBottomSheet;

  @NonNull
  public final View view;

  /**
   * Private, so the only caller is bind, which has already rejected null for both views.
   */
  private FragmentCommonDropDownBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rlBottomSheet, @NonNull View view) {
    this.rootView = rootView;
    this.rlBottomSheet = rlBottomSheet;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonDropDownBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonDropDownBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, yet parent is still passed so the inflater can
    // build layout params for root from it. Attaching is left to addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_drop_down_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonDropDownBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_bottom_sheet;
      // rl_bottom_sheet is checked before view, so if both are absent the exception names
      // rl_bottom_sheet and the second lookup never runs.
      RecyclerView rlBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomSheet == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCommonDropDownBottomSheetBinding((ConstraintLayout) rootView, rlBottomSheet,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
