/*
 * Binds the landing_page_card_item layout, a ConstraintLayout root with nested cards, a line, and
 * title and description texts, to typed fields. bind looks up six children by ID in a fixed order
 * and takes landingPageMainCard from the root itself, so getRoot() and landingPageMainCard return
 * the same view. Any absent child stops the lookups and raises a NullPointerException naming it;
 * otherwise every field is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class LandingPageCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ConstraintLayout landingPageMainCard;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final CardView mainCardItem;

  @NonNull
  public final TextView title;

  private LandingPageCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout, @NonNull TextView desc,
      @NonNull ConstraintLayout landingPageMainCard, @NonNull LinearLayout line,
      @NonNull CardView mainCardItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.desc = desc;
    this.landingPageMainCard = landingPageMainCard;
    this.line = line;
    this.mainCardItem = mainCardItem;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingPageCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingPageCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root reaches bind; attaching, when asked, happens by
    // hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.landing_page_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingPageCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, and the cast sits after the desc check, so a
      // missing background, cardLayout or desc is reported before a wrong root type fails with
      // ClassCastException.
      ConstraintLayout landingPageMainCard = (ConstraintLayout) rootView;

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The resource ID mainCard_item fills the field mainCardItem; a missing card here is
      // reported under the resource name mainCard_item.
      id = R.id.mainCard_item;
      CardView mainCardItem = ViewBindings.findChildViewById(rootView, id);
      if (mainCardItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // landingPageMainCard is passed twice because it fills both the private root and the public
      // field of the same name.
      return new LandingPageCardItemBinding(landingPageMainCard, background, cardLayout, desc,
          landingPageMainCard, line, mainCardItem, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
