/*
 * Gives typed access to the text and divider views of the item_premium_desc layout, whose root is
 * a LinearLayout. Both inflate overloads end in bind. bind returns a binding only after both child
 * views are found by id, and otherwise throws naming the first id that is absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemPremiumDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View divider;

  private ItemPremiumDescBinding(@NonNull LinearLayout rootView, @NonNull TextView descText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.descText = descText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root, not parent. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_premium_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumDescBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // divider is typed as a plain View, so any view class with this id is accepted.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new ItemPremiumDescBinding((LinearLayout) rootView, descText, divider);
    }
    // id still holds the failed lookup. A missing desc_text gives com.sellara.valmevo:id/desc_text
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
