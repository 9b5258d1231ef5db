/*
 * Binds the dropdown_container layout, a LinearLayout root holding one ListView, and exposes the
 * list as a field. inflate produces the tree, and bind checks that the list exists before
 * constructing the holder.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class DropdownContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dropdownList;

  private DropdownContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dropdownList) {
    this.rootView = rootView;
    this.dropdownList = dropdownList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for LayoutParams but not attached by the inflater,
    // so the root is what is returned and passed to bind.
    View root = inflater.inflate(R.layout.dropdown_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownContainerBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labelled block has one outcome or the other: either the list is
    // found and returned, or control falls through with id equal to dropdown_list.
    missingId: {
      id = R.id.dropdown_list;
      ListView dropdownList = ViewBindings.findChildViewById(rootView, id);
      if (dropdownList == null) {
        break missingId;
      }

      return new DropdownContainerBinding((LinearLayout) rootView, dropdownList);
    }
    // Turns the id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
