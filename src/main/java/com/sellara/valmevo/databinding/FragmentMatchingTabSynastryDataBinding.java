/*
 * Holds typed references to the frame, tablayout and topView views of
 * R.layout.fragment_matching_tab_synastry_data, with a CardView as the root. Both inflate
 * overloads end in bind. bind searches the root's subtree for each id in turn and builds the
 * object only when all three are found. Any absent id ends in a NullPointerException that names
 * it.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class FragmentMatchingTabSynastryDataBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. bind fills it by casting the passed view, so a root
   * that is not a CardView fails with ClassCastException, but only after all three lookups
   * succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final CardView topView;

  private FragmentMatchingTabSynastryDataBinding(@NonNull CardView rootView,
      @NonNull FrameLayout frame, @NonNull TabLayout tablayout, @NonNull CardView topView) {
    this.rootView = rootView;
    this.frame = frame;
    this.tablayout = tablayout;
    this.topView = topView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchingTabSynastryDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchingTabSynastryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false stops
    // it from attaching here, so addView below is the one attach. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_matching_tab_synastry_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchingTabSynastryDataBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.topView;
      CardView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      return new FragmentMatchingTabSynastryDataBinding((CardView) rootView, frame, tablayout,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
