/*
 * Binds the features_layout_item layout: a ConstraintLayout root with a background
 * ConstraintLayout, a CardView, title and desc text views, and a LinearLayout named line. inflate
 * builds the tree, and bind resolves the five children in declaration order, throwing on the first
 * absent one. Otherwise bind returns a holder whose public final fields point into that tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeaturesLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Separate from the root; getRoot returns the outer ConstraintLayout, not this one.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final TextView title;

  private FeaturesLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout, @NonNull TextView desc,
      @NonNull LinearLayout line, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.desc = desc;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturesLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturesLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so this call returns the new
    // root, taking LayoutParams from parent when one is given.
    View root = inflater.inflate(R.layout.features_layout_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturesLayoutItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the root is missing both desc and title, control breaks at desc, so only desc appears in
    // the exception.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new FeaturesLayoutItemBinding((ConstraintLayout) rootView, background, cardLayout,
          desc, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
