/*
 * Wraps the timezone_item layout, rooted at a ConstraintLayout, in an object exposing its arrow
 * image and country name text. inflate inflates the layout detached, adds the root to the parent
 * only when asked, and passes it to bind. bind looks up both children by id and throws a
 * NullPointerException naming the first one not found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class TimezoneItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView countryName;

  private TimezoneItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView countryName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.countryName = countryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimezoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimezoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; attaching happens through addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.timezone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimezoneItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // A failed lookup breaks out with id still holding the missing id, which the code after the
    // block reports.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      // Built only when both children were found; the view handed to bind must be a
      // ConstraintLayout.
      return new TimezoneItemBinding((ConstraintLayout) rootView, arrow, countryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
