/*
 * Gives typed access to the divider and text views of the item_paragraph layout, whose root is a
 * ConstraintLayout. Both inflate overloads create the view tree and hand it to bind. A view that
 * is already inflated can go straight to bind. bind finds each child by id and builds the object
 * only after both are found, so a binding it returns holds no null view.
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

public final class ItemParagraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View paragraphDivider;

  @NonNull
  public final TextView paragraphText;

  /**
   * Private, so the only way to get an instance is through bind, after both child views have been
   * checked.
   */
  private ItemParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull View paragraphDivider, @NonNull TextView paragraphText) {
    this.rootView = rootView;
    this.paragraphDivider = paragraphDivider;
    this.paragraphText = paragraphText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent, which
    // is what bind needs. Attaching is done by hand below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_paragraph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParagraphBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.paragraphDivider;
      View paragraphDivider = ViewBindings.findChildViewById(rootView, id);
      if (paragraphDivider == null) {
        break missingId;
      }

      id = R.id.paragraphText;
      TextView paragraphText = ViewBindings.findChildViewById(rootView, id);
      if (paragraphText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ItemParagraphBinding((ConstraintLayout) rootView, paragraphDivider,
          paragraphText);
    }
    // id still holds the lookup that failed. If only paragraphText is absent, id is
    // R.id.paragraphText and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
