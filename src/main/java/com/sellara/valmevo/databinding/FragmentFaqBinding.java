/*
 * Binds the fragment_faq layout, whose root must be a ConstraintLayout, to its single RecyclerView
 * child so callers can reach the list directly. Both inflate overloads feed bind, which looks up
 * that child and throws a NullPointerException naming its id if it is absent.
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

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFaq;

  private FragmentFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFaq) {
    this.rootView = rootView;
    this.recyclerViewFaq = recyclerViewFaq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params unless attachToParent is true, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.recyclerViewFaq;
      RecyclerView recyclerViewFaq = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFaq == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type surfaces as a
      // ClassCastException.
      return new FragmentFaqBinding((ConstraintLayout) rootView, recyclerViewFaq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
