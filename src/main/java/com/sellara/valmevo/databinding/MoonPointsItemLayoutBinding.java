/*
 * Wraps the moon_points_item_layout layout, whose ConstraintLayout root holds one required
 * TextView. With a single view to check, bind tests it directly and throws at once instead of
 * using a labeled block. Both inflate overloads end in bind.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class MoonPointsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView moonPointItemTextView;

  private MoonPointsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moonPointItemTextView) {
    this.rootView = rootView;
    this.moonPointItemTextView = moonPointItemTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoonPointsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoonPointsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item's own root is returned; the root is added to parent
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.moon_points_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoonPointsItemLayoutBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the failure path can turn it into a resource name.
    int id = R.id.moon_point_item_text_view;
    TextView moonPointItemTextView = ViewBindings.findChildViewById(rootView, id);
    if (moonPointItemTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must itself be a ConstraintLayout. If it is not, this cast throws
    // ClassCastException even though the lookup succeeded.
    return new MoonPointsItemLayoutBinding((ConstraintLayout) rootView, moonPointItemTextView);
  }
}
