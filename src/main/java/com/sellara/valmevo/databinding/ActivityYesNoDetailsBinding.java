/*
 * Binds activity_yes_no_details, whose root is a ScrollView, to an ImageView and three TextViews.
 * inflate creates the tree and hands it to bind. bind finds each id below the root in field order
 * and returns a complete binding or throws with the first id it could not find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_yes_no_details: the drawn card and its yes/no answer.
 */
public final class ActivityYesNoDetailsBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns the scroll container, not the content inside it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView value;

  /**
   * Private so that bind is the only way to build one, which keeps all four view fields non-null.
   */
  private ActivityYesNoDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView description,
      @NonNull ImageView img, @NonNull TextView name, @NonNull TextView value) {
    this.rootView = rootView;
    this.description = description;
    this.img = img;
    this.name = name;
    this.value = value;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYesNoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYesNoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching when attachToParent is true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_yes_no_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in field order; only the first missing one is reported.
   */
  @NonNull
  public static ActivityYesNoDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a root of another type throws ClassCastException only
      // after all four ids are found.
      return new ActivityYesNoDetailsBinding((ScrollView) rootView, description, img, name, value);
    }
    // The message names the full resource, for example "<package>:id/value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
