/*
 * Binds the user_billing_detail_cards_item layout: a ConstraintLayout root and eleven required
 * child views, among them a CardView, a LinearLayout, a second ConstraintLayout, two ImageViews
 * and six TextViews. Callers inflate through one of the two inflate overloads, or pass an existing
 * root to bind. bind finds every id below the root before it builds the binding, and throws a
 * NullPointerException naming the first id missing.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * All fields are final and set only by the private constructor, so an instance always refers to
 * one fully found view hierarchy.
 */
public final class UserBillingDetailCardsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named with a capital letter like its id, ItemCard. For that reason it is checked first in
   * bind, because uppercase sorts before lowercase in the field order.
   */
  @NonNull
  public final CardView ItemCard;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTxt;

  /**
   * Must be a descendant of the root: the lookup in bind searches only below rootView, so putting
   * the background id on the root view itself would make bind throw.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView defaultTxt;

  @NonNull
  public final LinearLayout linearLay;

  /**
   * An ImageView, so whatever menu behaviour exists is attached by callers as a listener on a
   * plain view.
   */
  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView postalCode;

  @NonNull
  public final TextView postalTxt;

  /**
   * Private so only bind can construct it. Several TextView parameters sit next to each other,
   * such as address and addressTxt, so swapping them in the call from bind would still compile.
   */
  private UserBillingDetailCardsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView ItemCard, @NonNull TextView address, @NonNull TextView addressTxt,
      @NonNull ConstraintLayout background, @NonNull ImageView checkIcon,
      @NonNull TextView defaultTxt, @NonNull LinearLayout linearLay, @NonNull ImageView menu,
      @NonNull TextView name, @NonNull TextView postalCode, @NonNull TextView postalTxt) {
    this.rootView = rootView;
    this.ItemCard = ItemCard;
    this.address = address;
    this.addressTxt = addressTxt;
    this.background = background;
    this.checkIcon = checkIcon;
    this.defaultTxt = defaultTxt;
    this.linearLay = linearLay;
    this.menu = menu;
    this.name = name;
    this.postalCode = postalCode;
    this.postalTxt = postalTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserBillingDetailCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserBillingDetailCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams for the root; attaching is done separately, so bind always
    // gets the inflated card and not the parent.
    View root = inflater.inflate(R.layout.user_billing_detail_cards_item, parent, false);
    // A true attachToParent calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failure in bind happens after the view has already been added to parent when
    // attachToParent is true.
    return bind(root);
  }

  @NonNull
  public static UserBillingDetailCardsItemBinding bind(@NonNull View rootView) {
    // On the first view not found, break out with its id left in `id` for the error message.
    int id;
    // The checks follow the field order, from ItemCard to postalTxt. For example, if both menu and
    // postalTxt are absent, the exception names menu.
    missingId: {
      id = R.id.ItemCard;
      // The lookup result is cast to CardView at the assignment, so a different view class under
      // ItemCard throws ClassCastException instead of breaking out.
      CardView ItemCard = ViewBindings.findChildViewById(rootView, id);
      if (ItemCard == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressTxt;
      TextView addressTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressTxt == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.defaultTxt;
      TextView defaultTxt = ViewBindings.findChildViewById(rootView, id);
      if (defaultTxt == null) {
        break missingId;
      }

      id = R.id.linearLay;
      LinearLayout linearLay = ViewBindings.findChildViewById(rootView, id);
      if (linearLay == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.postalCode;
      TextView postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.postalTxt;
      TextView postalTxt = ViewBindings.findChildViewById(rootView, id);
      if (postalTxt == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all eleven lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new UserBillingDetailCardsItemBinding((ConstraintLayout) rootView, ItemCard, address,
          addressTxt, background, checkIcon, defaultTxt, linearLay, menu, name, postalCode,
          postalTxt);
    }
    // getResourceName produces the package:type/entry name of the missing id, so a missing
    // postalCode yields a message ending in id/postalCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
