/*
 * Wraps R.layout.fragment_current_tab_item; the binding holds only its ConstraintLayout root and
 * no child views. inflate builds the tree and hands it to bind, which checks for null and casts
 * the root.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sellara.valmevo.R;

public final class FragmentCurrentTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentCurrentTabItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself; any attaching is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_current_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentTabItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCurrentTabItemBinding((ConstraintLayout) rootView);
  }
}
