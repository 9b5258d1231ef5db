/*
 * Gives typed references to the fragment_line_width layout, whose ConstraintLayout root contains
 * four CheckBoxes, five LinearLayouts and a TextView. inflate builds the tree and calls bind. bind
 * resolves every child id in sequence and either constructs the binding with all ten views or
 * throws with the name of the first missing id. Nothing is mutable after construction, so a
 * binding only caches lookups made once.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentLineWidthBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout, which is valid because bind casts the root
   * before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check100Miles;

  @NonNull
  public final CheckBox check2width;

  @NonNull
  public final CheckBox check50Miles;

  @NonNull
  public final CheckBox checkNone;

  @NonNull
  public final LinearLayout layout100Miles;

  @NonNull
  public final LinearLayout layout50Miles;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Backed by the id width_2, not width2. The lookup uses the underscored resource name.
   */
  @NonNull
  public final LinearLayout width2;

  /**
   * The four CheckBoxes and five LinearLayouts are passed by position, and same-typed arguments
   * swapped in bind would compile silently and bind the wrong views.
   */
  private FragmentLineWidthBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox check100Miles, @NonNull CheckBox check2width,
      @NonNull CheckBox check50Miles, @NonNull CheckBox checkNone,
      @NonNull LinearLayout layout100Miles, @NonNull LinearLayout layout50Miles,
      @NonNull LinearLayout layoutNone, @NonNull LinearLayout optionsLayout,
      @NonNull TextView titleTextView, @NonNull LinearLayout width2) {
    this.rootView = rootView;
    this.check100Miles = check100Miles;
    this.check2width = check2width;
    this.check50Miles = check50Miles;
    this.checkNone = checkNone;
    this.layout100Miles = layout100Miles;
    this.layout50Miles = layout50Miles;
    this.layoutNone = layoutNone;
    this.optionsLayout = optionsLayout;
    this.titleTextView = titleTextView;
    this.width2 = width2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so no layout params are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that the returned view is the layout root that bind
    // expects. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_line_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineWidthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks stop at the first absent view. For example, if only width_2 is missing, all nine
    // earlier lookups still run before the break, and id ends as width_2.
    missingId: {
      id = R.id.check100Miles;
      CheckBox check100Miles = ViewBindings.findChildViewById(rootView, id);
      if (check100Miles == null) {
        break missingId;
      }

      id = R.id.check2width;
      CheckBox check2width = ViewBindings.findChildViewById(rootView, id);
      if (check2width == null) {
        break missingId;
      }

      id = R.id.check50Miles;
      CheckBox check50Miles = ViewBindings.findChildViewById(rootView, id);
      if (check50Miles == null) {
        break missingId;
      }

      id = R.id.checkNone;
      CheckBox checkNone = ViewBindings.findChildViewById(rootView, id);
      if (checkNone == null) {
        break missingId;
      }

      id = R.id.layout100Miles;
      LinearLayout layout100Miles = ViewBindings.findChildViewById(rootView, id);
      if (layout100Miles == null) {
        break missingId;
      }

      id = R.id.layout50Miles;
      LinearLayout layout50Miles = ViewBindings.findChildViewById(rootView, id);
      if (layout50Miles == null) {
        break missingId;
      }

      id = R.id.layoutNone;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.width_2;
      LinearLayout width2 = ViewBindings.findChildViewById(rootView, id);
      if (width2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other type fails here with
      // ClassCastException.
      return new FragmentLineWidthBinding((ConstraintLayout) rootView, check100Miles, check2width,
          check50Miles, checkNone, layout100Miles, layout50Miles, layoutNone, optionsLayout,
          titleTextView, width2);
    }
    // Reached only via a break. getResourceName gives a package:type/entry form, so a missing
    // width_2 produces a message ending in id/width_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
