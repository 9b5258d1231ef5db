/*
 * Binds the common_card_curve_imageview_item layout, whose ConstraintLayout root holds a single
 * ShapeableImageView that bind must find before it returns.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;

public final class CommonCardCurveImageviewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be a ShapeableImageView or a subclass in the layout, since the lookup's result is checked
   * against that type at assignment.
   */
  @NonNull
  public final ShapeableImageView curvedImageView;

  private CommonCardCurveImageviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView curvedImageView) {
    this.rootView = rootView;
    this.curvedImageView = curvedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardCurveImageviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardCurveImageviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_card_curve_imageview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardCurveImageviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // With one lookup, id is R.id.curvedImageView whenever the block is left by break.
    missingId: {
      id = R.id.curvedImageView;
      ShapeableImageView curvedImageView = ViewBindings.findChildViewById(rootView, id);
      if (curvedImageView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new CommonCardCurveImageviewItemBinding((ConstraintLayout) rootView, curvedImageView);
    }
    // Produces Missing required view with ID: com.sellara.valmevo:id/curvedImageView when the
    // image view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
