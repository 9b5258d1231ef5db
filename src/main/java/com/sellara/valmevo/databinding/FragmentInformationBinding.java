/*
 * Binds the fragment_information layout, a ConstraintLayout root with one RecyclerView, to typed
 * fields. inflate builds the tree and calls bind, which requires recyclerViewInfo and throws with
 * its name if it is absent.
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

public final class FragmentInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewInfo;

  private FragmentInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewInfo) {
    this.rootView = rootView;
    this.recyclerViewInfo = recyclerViewInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the layout root is returned. A given parent only supplies layout
    // params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.fragment_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationBinding bind(@NonNull View rootView) {
    // There is only one lookup, so after a break this is always R.id.recyclerViewInfo.
    int id;
    missingId: {
      id = R.id.recyclerViewInfo;
      RecyclerView recyclerViewInfo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, throwing ClassCastException if the layout root
      // is another type.
      return new FragmentInformationBinding((ConstraintLayout) rootView, recyclerViewInfo);
    }
    // Produces the full package:id/recyclerViewInfo name that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
