/*
 * Gives typed references to the fragment_line_range_planet layout, whose ConstraintLayout root
 * holds four CheckBoxes, five LinearLayouts and a title TextView. inflate builds the tree and
 * hands its root to bind. bind checks each id in a fixed order and either returns a binding
 * holding all ten views or throws with the name of the first one that is absent. The private
 * constructor only stores its arguments, and every field is final.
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

public final class FragmentLineRangePlanetBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its static type relies on the cast in bind succeeding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox check100Miles;

  @NonNull
  public final CheckBox check200Miles;

  @NonNull
  public final CheckBox check50Miles;

  @NonNull
  public final CheckBox checkNone;

  @NonNull
  public final LinearLayout layout100Miles;

  @NonNull
  public final LinearLayout layout200Miles;

  @NonNull
  public final LinearLayout layout50Miles;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * Several parameters share a type (four CheckBoxes, five LinearLayouts), so arguments swapped in
   * bind's call would still compile and bind the wrong views. Keep the argument order matched to
   * this parameter list.
   */
  private FragmentLineRangePlanetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox check100Miles, @NonNull CheckBox check200Miles,
      @NonNull CheckBox check50Miles, @NonNull CheckBox checkNone,
      @NonNull LinearLayout layout100Miles, @NonNull LinearLayout layout200Miles,
      @NonNull LinearLayout layout50Miles, @NonNull LinearLayout layoutNone,
      @NonNull LinearLayout optionsLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.check100Miles = check100Miles;
    this.check200Miles = check200Miles;
    this.check50Miles = check50Miles;
    this.checkNone = checkNone;
    this.layout100Miles = layout100Miles;
    this.layout200Miles = layout200Miles;
    this.layout50Miles = layout50Miles;
    this.layoutNone = layoutNone;
    this.optionsLayout = optionsLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineRangePlanetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root's layout_ attributes get
    // no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineRangePlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the call returns the layout root rather than the parent.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_line_range_planet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineRangePlanetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, and the first null ends the block. For example, if both
    // checkNone and titleTextView are missing, id still holds checkNone when the break happens, so
    // only that view is reported.
    missingId: {
      id = R.id.check100Miles;
      CheckBox check100Miles = ViewBindings.findChildViewById(rootView, id);
      if (check100Miles == null) {
        break missingId;
      }

      id = R.id.check200Miles;
      CheckBox check200Miles = ViewBindings.findChildViewById(rootView, id);
      if (check200Miles == null) {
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

      id = R.id.layout200Miles;
      LinearLayout layout200Miles = ViewBindings.findChildViewById(rootView, id);
      if (layout200Miles == null) {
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

      // Casts the root to ConstraintLayout. A root of any other type throws ClassCastException
      // even though every child was found.
      return new FragmentLineRangePlanetBinding((ConstraintLayout) rootView, check100Miles,
          check200Miles, check50Miles, checkNone, layout100Miles, layout200Miles, layout50Miles,
          layoutNone, optionsLayout, titleTextView);
    }
    // Only runs after a break. The id becomes a package:type/entry string, so a missing checkNone
    // yields a message ending in id/checkNone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
