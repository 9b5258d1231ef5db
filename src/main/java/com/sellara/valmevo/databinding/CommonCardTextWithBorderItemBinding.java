/*
 * Wraps the common_card_text_with_border_item layout: an inner ConstraintLayout, a CardView and
 * two TextViews under a ConstraintLayout root, each held in a final field. Both inflate overloads
 * create the layout and end in bind, which finds the four children in a fixed order. If one is
 * absent, bind throws a NullPointerException naming the first missing id. Otherwise it returns a
 * binding whose fields are all set.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonCardTextWithBorderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout borderCardBorderColor;

  @NonNull
  public final CardView borderCardColor;

  @NonNull
  public final TextView borderCardDesc;

  @NonNull
  public final TextView borderCardTitle;

  /**
   * borderCardDesc and borderCardTitle are both TextViews, so the argument order in bind's final
   * call is the only thing keeping each text in its own field; swapping them still compiles.
   */
  private CommonCardTextWithBorderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout borderCardBorderColor, @NonNull CardView borderCardColor,
      @NonNull TextView borderCardDesc, @NonNull TextView borderCardTitle) {
    this.rootView = rootView;
    this.borderCardBorderColor = borderCardBorderColor;
    this.borderCardColor = borderCardColor;
    this.borderCardDesc = borderCardDesc;
    this.borderCardTitle = borderCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardTextWithBorderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardTextWithBorderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, but the inflater is told not to attach, so the
    // return value is the layout root that bind expects. Attaching is left to addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_card_text_with_border_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardTextWithBorderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search so that, after a break, it names the view that failed.
    // Example: if borderCardTitle is missing, the first three lookups succeed and the message
    // names borderCardTitle.
    missingId: {
      id = R.id.borderCardBorderColor;
      ConstraintLayout borderCardBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (borderCardBorderColor == null) {
        break missingId;
      }

      id = R.id.borderCardColor;
      CardView borderCardColor = ViewBindings.findChildViewById(rootView, id);
      if (borderCardColor == null) {
        break missingId;
      }

      id = R.id.borderCardDesc;
      TextView borderCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (borderCardDesc == null) {
        break missingId;
      }

      id = R.id.borderCardTitle;
      TextView borderCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (borderCardTitle == null) {
        break missingId;
      }

      // Expects a ConstraintLayout root; any other type throws a ClassCastException here after all
      // four lookups pass.
      return new CommonCardTextWithBorderItemBinding((ConstraintLayout) rootView,
          borderCardBorderColor, borderCardColor, borderCardDesc, borderCardTitle);
    }
    // Reached only through a break, so id is the id of the first missing view, and its resource
    // name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
