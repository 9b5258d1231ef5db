/*
 * Wraps the activity_nine_crad_demo_detail_page layout, whose root is a RelativeLayout, in typed
 * fields for its eight child views. inflate builds the tree and hands the root to bind. bind finds
 * each child by ID and stops at the first absent one with a NullPointerException that names it; if
 * all are found, it passes them to the private constructor. The fields one, two and three are
 * typed as plain View, so callers get only the View API on them unless they cast.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNineCradDemoDetailPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView future;

  /**
   * Declared as View, so bind accepts a view of any class under this ID, and this lookup can fail
   * only when the ID is absent, never on type.
   */
  @NonNull
  public final View one;

  @NonNull
  public final TextView past;

  @NonNull
  public final TextView present;

  @NonNull
  public final LinearLayout radioGroup;

  @NonNull
  public final View three;

  @NonNull
  public final View two;

  private ActivityNineCradDemoDetailPageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull TextView future, @NonNull View one,
      @NonNull TextView past, @NonNull TextView present, @NonNull LinearLayout radioGroup,
      @NonNull View three, @NonNull View two) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.future = future;
    this.one = one;
    this.past = past;
    this.present = present;
    this.radioGroup = radioGroup;
    this.three = three;
    this.two = two;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNineCradDemoDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always gets false, so the binding wraps the layout's root rather than the parent;
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityNineCradDemoDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nine_crad_demo_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNineCradDemoDetailPageBinding bind(@NonNull View rootView) {
    // Holds the last attempted ID, so the code after the block can name whichever lookup broke out
    // of it.
    int id;
    // The lookups run frameLayout, future, one, past, present, radioGroup, three, two; if both
    // past and two were absent, only past would be reported.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.future;
      TextView future = ViewBindings.findChildViewById(rootView, id);
      if (future == null) {
        break missingId;
      }

      id = R.id.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.past;
      TextView past = ViewBindings.findChildViewById(rootView, id);
      if (past == null) {
        break missingId;
      }

      id = R.id.present;
      TextView present = ViewBindings.findChildViewById(rootView, id);
      if (present == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      LinearLayout radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.three;
      View three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all eight lookups, so a tree with every ID present but
      // a different root type fails here with ClassCastException.
      return new ActivityNineCradDemoDetailPageBinding((RelativeLayout) rootView, frameLayout,
          future, one, past, present, radioGroup, three, two);
    }
    // The ID is turned into its resource name so the message shows which entry the layout lacks
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
