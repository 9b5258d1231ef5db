/*
 * Gives typed access to the views of one card layout: a CardView root that also serves as
 * iconMainCard, a LinearLayout, and two TextViews for header and description. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds the remaining children by id
 * and either builds the holder or throws, naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonCardWithIconItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView iconMainCard;

  @NonNull
  public final LinearLayout subDescContainer;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtHeader;

  private CommonCardWithIconItemBinding(@NonNull CardView rootView,
      @NonNull CardView iconMainCard, @NonNull LinearLayout subDescContainer,
      @NonNull TextView txtDescription, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.iconMainCard = iconMainCard;
    this.subDescContainer = subDescContainer;
    this.txtDescription = txtDescription;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardWithIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardWithIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it. The root is added only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_card_with_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardWithIconItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // iconMainCard is never looked up because it is the root itself, so iconMainCard and
      // getRoot() return the same object. A root that is not a CardView throws ClassCastException
      // here, before any lookup runs.
      CardView iconMainCard = (CardView) rootView;

      // If subDescContainer is found but txt_description is not, the block is left with id holding
      // txt_description's id, and txt_header is never searched.
      id = R.id.subDescContainer;
      LinearLayout subDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (subDescContainer == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new CommonCardWithIconItemBinding((CardView) rootView, iconMainCard, subDescContainer,
          txtDescription, txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
