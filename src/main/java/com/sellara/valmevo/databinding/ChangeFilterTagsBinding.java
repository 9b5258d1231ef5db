/*
 * Wraps the change_filter_tags layout in an object holding its root ConstraintLayout and a single
 * text view. The inflate overloads pass the inflated root to bind, which finds the text view or
 * throws an exception naming its id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private, so instances come only from bind after the text view has been found.
 */
public final class ChangeFilterTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tagText;

  private ChangeFilterTagsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeFilterTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeFilterTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns this layout's root rather than the
    // parent; when attachToParent is true, parent must not be null, because addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.change_filter_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeFilterTagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // There is only one lookup, so if it fails, id always holds R.id.tagText when control reaches
    // the throw.
    missingId: {
      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, the cast throws ClassCastException even when the
      // text view has been found.
      return new ChangeFilterTagsBinding((ConstraintLayout) rootView, tagText);
    }
    // The id is turned into its resource name so the message names the missing text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
