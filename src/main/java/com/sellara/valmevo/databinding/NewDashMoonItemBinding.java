/*
 * Binds new_dash_moon_item, a RelativeLayout root holding a CardView, a ConstraintLayout, an
 * ImageView and six TextViews, to final public fields. inflate produces the views and passes the
 * root to bind. bind checks the nine children in order and calls the private constructor only when
 * all of them exist; otherwise it throws, naming the first absent ID. getRoot returns the
 * RelativeLayout itself, which is the view to add to a container.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NewDashMoonItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, not one of the nine
   * looked-up children.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardBackground;

  @NonNull
  public final TextView key1;

  @NonNull
  public final TextView key2;

  @NonNull
  public final TextView key3;

  @NonNull
  public final TextView key4;

  @NonNull
  public final ConstraintLayout moonBackground;

  @NonNull
  public final TextView moonDesc;

  @NonNull
  public final TextView moonHead;

  @NonNull
  public final ImageView moonImg;

  /**
   * Takes nine children plus the root. Six of them share the TextView type, so argument order
   * alone decides which field gets which view.
   */
  private NewDashMoonItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardBackground, @NonNull TextView key1, @NonNull TextView key2,
      @NonNull TextView key3, @NonNull TextView key4, @NonNull ConstraintLayout moonBackground,
      @NonNull TextView moonDesc, @NonNull TextView moonHead, @NonNull ImageView moonImg) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.moonBackground = moonBackground;
    this.moonDesc = moonDesc;
    this.moonHead = moonHead;
    this.moonImg = moonImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashMoonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding for the inflated root even when attaching, because inflate is called with
   * attachToRoot false; with true, LayoutInflater would return the parent instead. Requires a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static NewDashMoonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_moon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nine checks in sequence, a layout missing both key3 and moonImg reports only key3,
   * because lookups stop at the first null. Once key3 is present and the view is bound again,
   * moonImg is the one reported.
   */
  @NonNull
  public static NewDashMoonItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.cardBackground;
      CardView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.key1;
      TextView key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      TextView key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      TextView key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      TextView key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.moonBackground;
      ConstraintLayout moonBackground = ViewBindings.findChildViewById(rootView, id);
      if (moonBackground == null) {
        break missingId;
      }

      id = R.id.moonDesc;
      TextView moonDesc = ViewBindings.findChildViewById(rootView, id);
      if (moonDesc == null) {
        break missingId;
      }

      id = R.id.moonHead;
      TextView moonHead = ViewBindings.findChildViewById(rootView, id);
      if (moonHead == null) {
        break missingId;
      }

      id = R.id.moonImg;
      ImageView moonImg = ViewBindings.findChildViewById(rootView, id);
      if (moonImg == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of the wrong type with all children present
      // throws ClassCastException rather than the missing-view exception.
      return new NewDashMoonItemBinding((RelativeLayout) rootView, cardBackground, key1, key2, key3,
          key4, moonBackground, moonDesc, moonHead, moonImg);
    }
    // The name has the form package:type/entry, for example
    // "com.sellara.valmevo:id/moonImg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
