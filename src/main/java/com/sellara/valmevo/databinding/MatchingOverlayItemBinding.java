/*
 * Binds the matching_overlay_item layout, whose top view is a CardView, to typed fields for its
 * seven required descendants. The inflate overloads inflate the layout and defer to bind. bind
 * resolves each child by id in a fixed order and builds the binding only if all of them are
 * present. Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class MatchingOverlayItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView, the type bind casts the given view to.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Both houseCard and signCard are CardViews found by id beneath the root, so they are different
   * objects from rootView even though they share its type.
   */
  @NonNull
  public final CardView houseCard;

  @NonNull
  public final CardView signCard;

  @NonNull
  public final ImageView signImg;

  @NonNull
  public final TextView textOverlayIsInJohns;

  @NonNull
  public final TextView textOverlaySign;

  @NonNull
  public final TextView textOverlayThirdHouse;

  @NonNull
  public final TextView textOverlayYour;

  /**
   * Private, so every instance comes from bind with all fields already resolved and non-null.
   */
  private MatchingOverlayItemBinding(@NonNull CardView rootView, @NonNull CardView houseCard,
      @NonNull CardView signCard, @NonNull ImageView signImg,
      @NonNull TextView textOverlayIsInJohns, @NonNull TextView textOverlaySign,
      @NonNull TextView textOverlayThirdHouse, @NonNull TextView textOverlayYour) {
    this.rootView = rootView;
    this.houseCard = houseCard;
    this.signCard = signCard;
    this.signImg = signImg;
    this.textOverlayIsInJohns = textOverlayIsInJohns;
    this.textOverlaySign = textOverlaySign;
    this.textOverlayThirdHouse = textOverlayThirdHouse;
    this.textOverlayYour = textOverlayYour;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingOverlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view stays detached, and layout_ attributes on its top view are not
    // applied against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchingOverlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the inflated CardView itself;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.matching_overlay_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingOverlayItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // When more than one view is missing, only the first in this sequence is reported; houseCard
      // is checked before signCard.
      id = R.id.houseCard;
      CardView houseCard = ViewBindings.findChildViewById(rootView, id);
      if (houseCard == null) {
        break missingId;
      }

      id = R.id.signCard;
      CardView signCard = ViewBindings.findChildViewById(rootView, id);
      if (signCard == null) {
        break missingId;
      }

      id = R.id.signImg;
      ImageView signImg = ViewBindings.findChildViewById(rootView, id);
      if (signImg == null) {
        break missingId;
      }

      id = R.id.textOverlayIsInJohns;
      TextView textOverlayIsInJohns = ViewBindings.findChildViewById(rootView, id);
      if (textOverlayIsInJohns == null) {
        break missingId;
      }

      id = R.id.textOverlaySign;
      TextView textOverlaySign = ViewBindings.findChildViewById(rootView, id);
      if (textOverlaySign == null) {
        break missingId;
      }

      id = R.id.textOverlayThirdHouse;
      TextView textOverlayThirdHouse = ViewBindings.findChildViewById(rootView, id);
      if (textOverlayThirdHouse == null) {
        break missingId;
      }

      id = R.id.textOverlayYour;
      TextView textOverlayYour = ViewBindings.findChildViewById(rootView, id);
      if (textOverlayYour == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a CardView.
      return new MatchingOverlayItemBinding((CardView) rootView, houseCard, signCard, signImg,
          textOverlayIsInJohns, textOverlaySign, textOverlayThirdHouse, textOverlayYour);
    }
    // id still holds the failed lookup's value, which getResourceName turns into package:id/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
