/*
 * Binds the new_dash_vedic_premium_item layout, giving typed access to its ConstraintLayout root
 * and six child views. The inflate overloads inflate that layout and may add it to a parent; both
 * then call bind. bind looks up each child by id in declaration order and calls the private
 * constructor only if all are present. A missing child throws a NullPointerException naming its
 * id, so callers never receive a partly filled binding.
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

public final class NewDashVedicPremiumItemBinding implements ViewBinding {
  /**
   * Filled from the view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgsixth;

  @NonNull
  public final CardView vedicCard;

  @NonNull
  public final TextView vedicTxt;

  @NonNull
  public final TextView vedicbtn;

  @NonNull
  public final TextView vedicdescTxt;

  @NonNull
  public final TextView vedicsubHeadTxt;

  private NewDashVedicPremiumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgsixth, @NonNull CardView vedicCard, @NonNull TextView vedicTxt,
      @NonNull TextView vedicbtn, @NonNull TextView vedicdescTxt,
      @NonNull TextView vedicsubHeadTxt) {
    this.rootView = rootView;
    this.imgsixth = imgsixth;
    this.vedicCard = vedicCard;
    this.vedicTxt = vedicTxt;
    this.vedicbtn = vedicbtn;
    this.vedicdescTxt = vedicdescTxt;
    this.vedicsubHeadTxt = vedicsubHeadTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashVedicPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no parent-derived layout params are made for the root and it is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashVedicPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item's own root; with true it would return parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.new_dash_vedic_premium_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashVedicPremiumItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break jumps to the throw, skipping the return, with id still naming the lookup that
    // returned null.
    missingId: {
      id = R.id.imgsixth;
      // The assignment casts the generic result, so a view of another type under R.id.imgsixth
      // throws ClassCastException.
      ImageView imgsixth = ViewBindings.findChildViewById(rootView, id);
      if (imgsixth == null) {
        break missingId;
      }

      id = R.id.vedicCard;
      CardView vedicCard = ViewBindings.findChildViewById(rootView, id);
      if (vedicCard == null) {
        break missingId;
      }

      id = R.id.vedicTxt;
      TextView vedicTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicTxt == null) {
        break missingId;
      }

      id = R.id.vedicbtn;
      TextView vedicbtn = ViewBindings.findChildViewById(rootView, id);
      if (vedicbtn == null) {
        break missingId;
      }

      id = R.id.vedicdescTxt;
      TextView vedicdescTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicdescTxt == null) {
        break missingId;
      }

      id = R.id.vedicsubHeadTxt;
      TextView vedicsubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicsubHeadTxt == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new NewDashVedicPremiumItemBinding((ConstraintLayout) rootView, imgsixth, vedicCard,
          vedicTxt, vedicbtn, vedicdescTxt, vedicsubHeadTxt);
    }
    // For example, a missing vedicbtn leaves id at R.id.vedicbtn, and the message ends in its full
    // package:id/vedicbtn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
