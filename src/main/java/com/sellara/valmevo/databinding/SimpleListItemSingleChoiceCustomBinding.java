/*
 * Maps the simple_list_item_single_choice_custom layout, a LinearLayout root holding a RadioButton
 * and a TextView, to typed fields. inflate creates the row from the layout resource and passes it
 * to bind. bind finds radioButton and then text1 by id, and throws an exception naming whichever
 * of them is absent first.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class SimpleListItemSingleChoiceCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView text1;

  private SimpleListItemSingleChoiceCustomBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton, @NonNull TextView text1) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListItemSingleChoiceCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListItemSingleChoiceCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the row root rather than parent; a non-null parent
    // still provides matching layout params, and attaching by hand needs parent to be non-null.
    View root = inflater.inflate(R.layout.simple_list_item_single_choice_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListItemSingleChoiceCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in order, so if both views are absent only radioButton is reported; if only text1
    // is absent, id holds text1's id when the block is left.
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-based bindings, this one casts the root to LinearLayout, so
      // the layout's outer element must be a LinearLayout or a subclass.
      return new SimpleListItemSingleChoiceCustomBinding((LinearLayout) rootView, radioButton,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
