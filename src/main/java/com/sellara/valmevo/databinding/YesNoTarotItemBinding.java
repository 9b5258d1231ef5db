/*
 * Wraps one inflated yes/no tarot card item and exposes its card icon image and its card view.
 * Inflation goes through bind, which requires the icon child and throws with the missing ID's
 * resource name if it is absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class YesNoTarotItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final CardView parent;

  private YesNoTarotItemBinding(@NonNull CardView rootView, @NonNull ImageView cardIcon,
      @NonNull CardView parent) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.parent = parent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YesNoTarotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesNoTarotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added manually only when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.yes_no_tarot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesNoTarotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardIcon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      // parent is not looked up by ID: it is the root view itself cast to CardView, so parent and
      // getRoot() return the same object.
      CardView parent = (CardView) rootView;

      return new YesNoTarotItemBinding((CardView) rootView, cardIcon, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
