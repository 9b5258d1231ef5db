/*
 * Holds typed references to the new_dash_transit_item layout's root ConstraintLayout and eleven
 * children: five TextViews, three ImageViews, two CardViews, one nested ConstraintLayout and one
 * LinearLayout. The inflate overloads inflate the layout, optionally add it to a parent, then call
 * bind. bind resolves the children in the order the fields are declared and builds the object only
 * when all eleven are found. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class NewDashTransitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout inside the root; bind looks it up as a ConstraintLayout, not a
   * generic View.
   */
  @NonNull
  public final ConstraintLayout consTransLay1;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView head1;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ImageView midImg;

  @NonNull
  public final TextView see;

  /**
   * Declared and looked up as a LinearLayout. A view of a different type under R.id.seeTxt would
   * fail the cast in bind.
   */
  @NonNull
  public final LinearLayout seeTxt;

  @NonNull
  public final ImageView signOneImg;

  @NonNull
  public final ImageView signTwoImg;

  @NonNull
  public final CardView transitCard1;

  @NonNull
  public final CardView transitItemCard;

  private NewDashTransitItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consTransLay1, @NonNull TextView desc1, @NonNull TextView head1,
      @NonNull TextView headTxt, @NonNull ImageView midImg, @NonNull TextView see,
      @NonNull LinearLayout seeTxt, @NonNull ImageView signOneImg, @NonNull ImageView signTwoImg,
      @NonNull CardView transitCard1, @NonNull CardView transitItemCard) {
    this.rootView = rootView;
    this.consTransLay1 = consTransLay1;
    this.desc1 = desc1;
    this.head1 = head1;
    this.headTxt = headTxt;
    this.midImg = midImg;
    this.see = see;
    this.seeTxt = seeTxt;
    this.signOneImg = signOneImg;
    this.signTwoImg = signTwoImg;
    this.transitCard1 = transitCard1;
    this.transitItemCard = transitItemCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashTransitItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater creates no parent layout params for the root, and
    // the result stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashTransitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the item root instead of parent; bind
    // relies on receiving that root.
    View root = inflater.inflate(R.layout.new_dash_transit_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashTransitItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this labelled block jumps past the return to the throw, carrying in id the
    // lookup that failed.
    missingId: {
      id = R.id.consTransLay1;
      // Assigning the generic result inserts a cast, so a view of the wrong class under this id
      // throws ClassCastException instead of breaking out.
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.head1;
      TextView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.midImg;
      ImageView midImg = ViewBindings.findChildViewById(rootView, id);
      if (midImg == null) {
        break missingId;
      }

      id = R.id.see;
      TextView see = ViewBindings.findChildViewById(rootView, id);
      if (see == null) {
        break missingId;
      }

      id = R.id.seeTxt;
      LinearLayout seeTxt = ViewBindings.findChildViewById(rootView, id);
      if (seeTxt == null) {
        break missingId;
      }

      id = R.id.signOneImg;
      ImageView signOneImg = ViewBindings.findChildViewById(rootView, id);
      if (signOneImg == null) {
        break missingId;
      }

      id = R.id.signTwoImg;
      ImageView signTwoImg = ViewBindings.findChildViewById(rootView, id);
      if (signTwoImg == null) {
        break missingId;
      }

      id = R.id.transitCard1;
      CardView transitCard1 = ViewBindings.findChildViewById(rootView, id);
      if (transitCard1 == null) {
        break missingId;
      }

      // This is the last of eleven checks; reaching it means the other ten were found.
      id = R.id.transitItemCard;
      CardView transitItemCard = ViewBindings.findChildViewById(rootView, id);
      if (transitItemCard == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not itself a ConstraintLayout, even when all
      // children were found.
      return new NewDashTransitItemBinding((ConstraintLayout) rootView, consTransLay1, desc1,
          head1, headTxt, midImg, see, seeTxt, signOneImg, signTwoImg, transitCard1,
          transitItemCard);
    }
    // If head1 and every later view are absent, only head1 is reported, because the search stopped
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
