/*
 * Binds a layout whose root is a LinearLayout to an indicator ImageView and a TextView. bind looks
 * up the indicator first and then the text, throwing with the first missing id. Both inflate
 * overloads end in bind, so a returned binding has both views and a LinearLayout root.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CustomVedicTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vedicTabIndicator;

  @NonNull
  public final TextView vedicTabText;

  private CustomVedicTabItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView vedicTabIndicator, @NonNull TextView vedicTabText) {
    this.rootView = rootView;
    this.vedicTabIndicator = vedicTabIndicator;
    this.vedicTabText = vedicTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomVedicTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent to inflate while attachToRoot stays false lets the root's layout params be
   * built for that parent; a null parent with attachToParent true fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static CustomVedicTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_vedic_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomVedicTabItemBinding bind(@NonNull View rootView) {
    // Left holding R.id.vedicTabText when the indicator was found but the text was not, so the
    // message names the text view.
    int id;
    missingId: {
      id = R.id.vedicTabIndicator;
      ImageView vedicTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vedicTabIndicator == null) {
        break missingId;
      }

      id = R.id.vedicTabText;
      TextView vedicTabText = ViewBindings.findChildViewById(rootView, id);
      if (vedicTabText == null) {
        break missingId;
      }

      return new CustomVedicTabItemBinding((LinearLayout) rootView, vedicTabIndicator,
          vedicTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
