/*
 * Wraps one numerology card so that its title, number, number text, description and image can be
 * set through fields. Only the three-argument inflate exists here, so a caller must give a parent
 * (or null) and the attach flag. bind checks five children and then reuses the root as
 * numerologyItem.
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

/**
 * Binding for numerology_item, the card included three times by fragment_basic_numerology_details.
 */
public final class NumerologyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberText;

  /**
   * getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout numerologyItem;

  @NonNull
  public final TextView title;

  private NumerologyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull ImageView img, @NonNull TextView number, @NonNull TextView numberText,
      @NonNull LinearLayout numerologyItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.img = img;
    this.number = number;
    this.numberText = numberText;
    this.numerologyItem = numerologyItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumerologyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that bind gets the card root and not parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.numerology_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any of the five lookups failing breaks out with id naming that view. The root cast comes only
   * after all five succeed, so a root of the wrong type shows up as a ClassCastException and not
   * as a missing-id message.
   */
  @NonNull
  public static NumerologyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.numberText;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // numerologyItem is the root itself, so it is cast rather than searched for.
      LinearLayout numerologyItem = (LinearLayout) rootView;
      // numerologyItem and rootView are passed as the same object.
      return new NumerologyItemBinding((LinearLayout) rootView, desc, img, number, numberText,
          numerologyItem, title);
    }
    // Example: if desc and img are found but number is not, id = R.id.number and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
