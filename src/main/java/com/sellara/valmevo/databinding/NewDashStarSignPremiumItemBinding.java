/*
 * Wraps an inflated new_dash_star_sign_premium_item layout and exposes its root ConstraintLayout
 * and six child views as typed final fields. Both inflate overloads end in bind. bind finds every
 * child by id before the private constructor runs, so a returned instance never holds a null view.
 * If a child is absent, bind throws a NullPointerException that names the missing id.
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

public final class NewDashStarSignPremiumItemBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns; bind fills it by casting the view it was given to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgsecond;

  @NonNull
  public final CardView starCard;

  @NonNull
  public final TextView starTxt;

  @NonNull
  public final TextView starbtn;

  @NonNull
  public final TextView stardescTxt;

  @NonNull
  public final TextView starsubHeadTxt;

  private NewDashStarSignPremiumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgsecond, @NonNull CardView starCard, @NonNull TextView starTxt,
      @NonNull TextView starbtn, @NonNull TextView stardescTxt, @NonNull TextView starsubHeadTxt) {
    this.rootView = rootView;
    this.imgsecond = imgsecond;
    this.starCard = starCard;
    this.starTxt = starTxt;
    this.starbtn = starbtn;
    this.stardescTxt = stardescTxt;
    this.starsubHeadTxt = starsubHeadTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashStarSignPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater makes no parent layout params for the root, and the result
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashStarSignPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return the parent
    // and bind would search the wrong view. parent only supplies layout params; attaching happens
    // below.
    View root = inflater.inflate(R.layout.new_dash_star_sign_premium_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException, so callers
      // that attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashStarSignPremiumItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break out of this labelled block skips the return and reaches the throw below, with id
    // still set to the lookup that came back null.
    missingId: {
      id = R.id.imgsecond;
      // The generic result is cast to the declared type on assignment, so a view of another type
      // under this id throws ClassCastException rather than breaking out.
      ImageView imgsecond = ViewBindings.findChildViewById(rootView, id);
      if (imgsecond == null) {
        break missingId;
      }

      id = R.id.starCard;
      CardView starCard = ViewBindings.findChildViewById(rootView, id);
      if (starCard == null) {
        break missingId;
      }

      id = R.id.starTxt;
      TextView starTxt = ViewBindings.findChildViewById(rootView, id);
      if (starTxt == null) {
        break missingId;
      }

      id = R.id.starbtn;
      TextView starbtn = ViewBindings.findChildViewById(rootView, id);
      if (starbtn == null) {
        break missingId;
      }

      id = R.id.stardescTxt;
      TextView stardescTxt = ViewBindings.findChildViewById(rootView, id);
      if (stardescTxt == null) {
        break missingId;
      }

      id = R.id.starsubHeadTxt;
      TextView starsubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (starsubHeadTxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new NewDashStarSignPremiumItemBinding((ConstraintLayout) rootView, imgsecond, starCard,
          starTxt, starbtn, stardescTxt, starsubHeadTxt);
    }
    // getResourceName gives the full package:type/entry name, so a missing starbtn yields a
    // message ending in id/starbtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
