/*
 * Binds the new_layout_for_moon layout, whose ConstraintLayout root holds 11 required children:
 * three ImageViews, three TextViews, two CardViews, two LinearLayouts and one FlexboxLayout.
 * inflate builds the view tree and hands its root to bind. bind finds each child by id, stopping
 * at the first absent one to throw with its resource name, and only then casts the root and fills
 * the final fields through the private constructor.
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

import com.google.android.flexbox.FlexboxLayout;
import com.sellara.valmevo.R;

public final class NewLayoutForMoonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView card;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or a subclass,
   * otherwise bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout expandableContent;

  @NonNull
  public final TextView expandableTxt;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CardView imgCard;

  @NonNull
  public final LinearLayout linearDetailContainer;

  @NonNull
  public final FlexboxLayout linearHorizontalDetailContainer;

  @NonNull
  public final ImageView mainImg;

  @NonNull
  public final TextView smallDesc;

  private NewLayoutForMoonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView card, @NonNull LinearLayout expandableContent,
      @NonNull TextView expandableTxt, @NonNull TextView headTxt, @NonNull ImageView iconImg,
      @NonNull CardView imgCard, @NonNull LinearLayout linearDetailContainer,
      @NonNull FlexboxLayout linearHorizontalDetailContainer, @NonNull ImageView mainImg,
      @NonNull TextView smallDesc) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.card = card;
    this.expandableContent = expandableContent;
    this.expandableTxt = expandableTxt;
    this.headTxt = headTxt;
    this.iconImg = iconImg;
    this.imgCard = imgCard;
    this.linearDetailContainer = linearDetailContainer;
    this.linearHorizontalDetailContainer = linearHorizontalDetailContainer;
    this.mainImg = mainImg;
    this.smallDesc = smallDesc;
  }

  /**
   * Returns the root as ConstraintLayout, a covariant narrowing of the ViewBinding method, so no
   * cast is needed by callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLayoutForMoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLayoutForMoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding by hand keeps bind working on the layout root; attaching
    // through the inflater would make it return the parent instead.
    View root = inflater.inflate(R.layout.new_layout_for_moon, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, and the root
    // is attached before bind runs, so a bind failure still leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewLayoutForMoonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw, carrying in id the id of the lookup that found
    // nothing.
    missingId: {
      id = R.id.arrow;
      // The search covers the descendants of rootView, not rootView itself; a root that is not a
      // ViewGroup returns null here, and arrow is reported missing.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.expandableContent;
      LinearLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.expandableTxt;
      TextView expandableTxt = ViewBindings.findChildViewById(rootView, id);
      if (expandableTxt == null) {
        break missingId;
      }

      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.imgCard;
      CardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.linearDetailContainer;
      LinearLayout linearDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearDetailContainer == null) {
        break missingId;
      }

      id = R.id.linearHorizontalDetailContainer;
      // The FlexboxLayout type comes from the flexbox library, so a plain LinearLayout carrying
      // this id would fail the type check at this assignment.
      FlexboxLayout linearHorizontalDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearHorizontalDetailContainer == null) {
        break missingId;
      }

      id = R.id.mainImg;
      ImageView mainImg = ViewBindings.findChildViewById(rootView, id);
      if (mainImg == null) {
        break missingId;
      }

      id = R.id.smallDesc;
      TextView smallDesc = ViewBindings.findChildViewById(rootView, id);
      if (smallDesc == null) {
        break missingId;
      }

      // Runs only after all 11 lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new NewLayoutForMoonBinding((ConstraintLayout) rootView, arrow, card,
          expandableContent, expandableTxt, headTxt, iconImg, imgCard, linearDetailContainer,
          linearHorizontalDetailContainer, mainImg, smallDesc);
    }
    // The message names only the first absent id in lookup order; for example, with both iconImg
    // and mainImg gone it reports iconImg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
