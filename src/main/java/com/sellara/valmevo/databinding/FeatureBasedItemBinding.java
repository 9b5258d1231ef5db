/*
 * Binds the feature_based_item layout: a LinearLayout root with a bullet ImageView, a bullet
 * TextView and a LinearLayout named text_container. Each inflate goes through bind, which locates
 * the three children by id in a fixed order and returns an object holding them, with the root, as
 * final public fields.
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

public final class FeatureBasedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bulletIcon;

  @NonNull
  public final TextView bulletText;

  @NonNull
  public final LinearLayout textContainer;

  private FeatureBasedItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView bulletIcon,
      @NonNull TextView bulletText, @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.bulletIcon = bulletIcon;
    this.bulletText = bulletText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed to bind, not textContainer, which is a separate
    // LinearLayout inside it.
    return rootView;
  }

  @NonNull
  public static FeatureBasedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureBasedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent but false for attach makes the inflater return the new root while still
    // applying the parent's LayoutParams.
    View root = inflater.inflate(R.layout.feature_based_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureBasedItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is bullet_icon, bullet_text, text_container; when the icon is missing, the
    // exception names bullet_icon even if the others are missing too.
    missingId: {
      id = R.id.bullet_icon;
      ImageView bulletIcon = ViewBindings.findChildViewById(rootView, id);
      if (bulletIcon == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new FeatureBasedItemBinding((LinearLayout) rootView, bulletIcon, bulletText,
          textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
