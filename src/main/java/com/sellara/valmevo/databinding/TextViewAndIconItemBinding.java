/*
 * Binds the text_view_and_icon_item layout, whose root must be a LinearLayout, to two typed
 * fields: an ImageView and a TextView. inflate builds the tree, optionally adds it to a parent,
 * then calls bind, which looks up both views and throws if either is absent.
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

public final class TextViewAndIconItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subIcon;

  @NonNull
  public final TextView subTxt;

  private TextViewAndIconItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView subIcon,
      @NonNull TextView subTxt) {
    this.rootView = rootView;
    this.subIcon = subIcon;
    this.subTxt = subTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewAndIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextViewAndIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the item's own root for bind; the parent, when
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.text_view_and_icon_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewAndIconItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Same labelled-block scheme: if subIcon is missing, id stays R.id.subIcon and subTxt is never
    // looked up.
    missingId: {
      id = R.id.subIcon;
      ImageView subIcon = ViewBindings.findChildViewById(rootView, id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.subTxt;
      TextView subTxt = ViewBindings.findChildViewById(rootView, id);
      if (subTxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new TextViewAndIconItemBinding((LinearLayout) rootView, subIcon, subTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
