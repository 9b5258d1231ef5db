/*
 * Gives typed access to the fifteen child views of common_sign_small_card_item, arranged as three
 * sets whose names end in 1, 2 or 3. Each set has a CardView, a card image, an icon, a name text
 * and a small name text. Callers inflate through either inflate overload, which hands the new root
 * to bind, or they call bind on an existing root. bind looks up each id in a fixed order and
 * constructs the binding only once every lookup has returned a view; the first missing view aborts
 * with its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>common_sign_small_card_item.xml</b>
 * */
public final class CommonSignSmallCardItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field, this is set once by bind and is never null afterwards; the
   * binding itself sets no text or images.
   */
  @NonNull
  public final ImageView cardImg1;

  @NonNull
  public final ImageView cardImg2;

  @NonNull
  public final ImageView cardImg3;

  @NonNull
  public final CardView signCard1;

  @NonNull
  public final CardView signCard2;

  @NonNull
  public final CardView signCard3;

  @NonNull
  public final ImageView signIcon1;

  @NonNull
  public final ImageView signIcon2;

  @NonNull
  public final ImageView signIcon3;

  @NonNull
  public final TextView signName1;

  @NonNull
  public final TextView signName2;

  @NonNull
  public final TextView signName3;

  @NonNull
  public final TextView signSmallName1;

  @NonNull
  public final TextView signSmallName2;

  @NonNull
  public final TextView signSmallName3;

  /**
   * Private, so the only way to get an instance is bind, which passes a found view for every
   * parameter.
   */
  private CommonSignSmallCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardImg1, @NonNull ImageView cardImg2, @NonNull ImageView cardImg3,
      @NonNull CardView signCard1, @NonNull CardView signCard2, @NonNull CardView signCard3,
      @NonNull ImageView signIcon1, @NonNull ImageView signIcon2, @NonNull ImageView signIcon3,
      @NonNull TextView signName1, @NonNull TextView signName2, @NonNull TextView signName3,
      @NonNull TextView signSmallName1, @NonNull TextView signSmallName2,
      @NonNull TextView signSmallName3) {
    this.rootView = rootView;
    this.cardImg1 = cardImg1;
    this.cardImg2 = cardImg2;
    this.cardImg3 = cardImg3;
    this.signCard1 = signCard1;
    this.signCard2 = signCard2;
    this.signCard3 = signCard3;
    this.signIcon1 = signIcon1;
    this.signIcon2 = signIcon2;
    this.signIcon3 = signIcon3;
    this.signName1 = signName1;
    this.signName2 = signName2;
    this.signName3 = signName3;
    this.signSmallName1 = signSmallName1;
    this.signSmallName2 = signSmallName2;
    this.signSmallName3 = signSmallName3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSignSmallCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSignSmallCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true, because the view is
    // added explicitly below; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.common_sign_small_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSignSmallCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order written, so when several views are missing the earliest one wins:
    // with signIcon2 and signName1 both absent, the break happens at signIcon2 and id keeps
    // R.id.signIcon2.
    missingId: {
      id = R.id.cardImg1;
      // findChildViewById returns null when no view under rootView has the id; a view of another
      // type with this id throws ClassCastException at this assignment instead of taking the null
      // branch.
      ImageView cardImg1 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg1 == null) {
        break missingId;
      }

      id = R.id.cardImg2;
      ImageView cardImg2 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg2 == null) {
        break missingId;
      }

      id = R.id.cardImg3;
      ImageView cardImg3 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg3 == null) {
        break missingId;
      }

      id = R.id.signCard1;
      CardView signCard1 = ViewBindings.findChildViewById(rootView, id);
      if (signCard1 == null) {
        break missingId;
      }

      id = R.id.signCard2;
      CardView signCard2 = ViewBindings.findChildViewById(rootView, id);
      if (signCard2 == null) {
        break missingId;
      }

      id = R.id.signCard3;
      CardView signCard3 = ViewBindings.findChildViewById(rootView, id);
      if (signCard3 == null) {
        break missingId;
      }

      id = R.id.signIcon1;
      ImageView signIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (signIcon1 == null) {
        break missingId;
      }

      id = R.id.signIcon2;
      ImageView signIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (signIcon2 == null) {
        break missingId;
      }

      id = R.id.signIcon3;
      ImageView signIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (signIcon3 == null) {
        break missingId;
      }

      id = R.id.signName1;
      TextView signName1 = ViewBindings.findChildViewById(rootView, id);
      if (signName1 == null) {
        break missingId;
      }

      id = R.id.signName2;
      TextView signName2 = ViewBindings.findChildViewById(rootView, id);
      if (signName2 == null) {
        break missingId;
      }

      id = R.id.signName3;
      TextView signName3 = ViewBindings.findChildViewById(rootView, id);
      if (signName3 == null) {
        break missingId;
      }

      id = R.id.signSmallName1;
      TextView signSmallName1 = ViewBindings.findChildViewById(rootView, id);
      if (signSmallName1 == null) {
        break missingId;
      }

      id = R.id.signSmallName2;
      TextView signSmallName2 = ViewBindings.findChildViewById(rootView, id);
      if (signSmallName2 == null) {
        break missingId;
      }

      id = R.id.signSmallName3;
      TextView signSmallName3 = ViewBindings.findChildViewById(rootView, id);
      if (signSmallName3 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast of rootView to ConstraintLayout
      // throws ClassCastException if the root is any other view type.
      return new CommonSignSmallCardItemBinding((ConstraintLayout) rootView, cardImg1, cardImg2,
          cardImg3, signCard1, signCard2, signCard3, signIcon1, signIcon2, signIcon3, signName1,
          signName2, signName3, signSmallName1, signSmallName2, signSmallName3);
    }
    // Turns the id left by the failed break into its full resource name (package:type/entry), so
    // the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
