/*
 * Wraps new_dash_life_premium_item, a ConstraintLayout root with one ImageView, one CardView and
 * four TextViews, and exposes each child as a final public field. Every binding is created through
 * bind, either directly on an existing view or via inflate. bind checks the six children in
 * declaration order and throws before construction if any is absent. getRoot returns the root
 * typed as ConstraintLayout, so callers can add it to a container without a cast.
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

public final class NewDashLifePremiumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgfourth;

  @NonNull
  public final CardView lifeForCastCard;

  @NonNull
  public final TextView lifeTxt;

  @NonNull
  public final TextView lifebtn;

  @NonNull
  public final TextView lifedescTxt;

  @NonNull
  public final TextView lifesubHeadTxt;

  private NewDashLifePremiumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgfourth, @NonNull CardView lifeForCastCard, @NonNull TextView lifeTxt,
      @NonNull TextView lifebtn, @NonNull TextView lifedescTxt, @NonNull TextView lifesubHeadTxt) {
    this.rootView = rootView;
    this.imgfourth = imgfourth;
    this.lifeForCastCard = lifeForCastCard;
    this.lifeTxt = lifeTxt;
    this.lifebtn = lifebtn;
    this.lifedescTxt = lifedescTxt;
    this.lifesubHeadTxt = lifesubHeadTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for callers with no container: the root is inflated without a parent and left
   * detached, for the caller to add.
   */
  @NonNull
  public static NewDashLifePremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashLifePremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_life_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first null. If lifeTxt is missing, lifebtn, lifedescTxt and lifesubHeadTxt
   * are never searched, and only lifeTxt is named in the exception. A root that is not a ViewGroup
   * makes the first lookup return null, so imgfourth would be the ID reported.
   */
  @NonNull
  public static NewDashLifePremiumItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imgfourth;
      ImageView imgfourth = ViewBindings.findChildViewById(rootView, id);
      if (imgfourth == null) {
        break missingId;
      }

      id = R.id.lifeForCastCard;
      CardView lifeForCastCard = ViewBindings.findChildViewById(rootView, id);
      if (lifeForCastCard == null) {
        break missingId;
      }

      id = R.id.lifeTxt;
      TextView lifeTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifeTxt == null) {
        break missingId;
      }

      id = R.id.lifebtn;
      TextView lifebtn = ViewBindings.findChildViewById(rootView, id);
      if (lifebtn == null) {
        break missingId;
      }

      id = R.id.lifedescTxt;
      TextView lifedescTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifedescTxt == null) {
        break missingId;
      }

      id = R.id.lifesubHeadTxt;
      TextView lifesubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifesubHeadTxt == null) {
        break missingId;
      }

      // lifeTxt, lifebtn, lifedescTxt and lifesubHeadTxt are all TextViews, so type checking
      // cannot catch a swapped argument here; the order must match the constructor's parameter
      // list.
      return new NewDashLifePremiumItemBinding((ConstraintLayout) rootView, imgfourth,
          lifeForCastCard, lifeTxt, lifebtn, lifedescTxt, lifesubHeadTxt);
    }
    // The name has the form package:type/entry, for example
    // "com.sellara.valmevo:id/lifebtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
