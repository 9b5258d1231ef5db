/*
 * Gives typed access to the views of the new_dash_natal_premium_item layout. Callers either use
 * one of the inflate methods, which pass the new root to bind, or hand an existing root straight
 * to bind. bind finds all seven child views by id and builds an instance only when every one is
 * present, so each public field is non-null once an instance exists. Otherwise it throws, naming
 * the first absent id.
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

public final class NewDashNatalPremiumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView descTxt;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ImageView imgfirst;

  @NonNull
  public final CardView natalCard;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final TextView subHeadTxt;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view.
   */
  private NewDashNatalPremiumItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull TextView descTxt, @NonNull TextView headTxt, @NonNull ImageView imgfirst,
      @NonNull CardView natalCard, @NonNull TextView premiumTitle, @NonNull TextView subHeadTxt) {
    this.rootView = rootView;
    this.btn = btn;
    this.descTxt = descTxt;
    this.headTxt = headTxt;
    this.imgfirst = imgfirst;
    this.natalCard = natalCard;
    this.premiumTitle = premiumTitle;
    this.subHeadTxt = subHeadTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashNatalPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent here, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashNatalPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it. Attach stays false so the
    // root itself comes back, and the add below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.new_dash_natal_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashNatalPremiumItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups stop at the first null: if descTxt and headTxt were both absent, the break comes at
    // descTxt and only that name is reported.
    missingId: {
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.descTxt;
      TextView descTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTxt == null) {
        break missingId;
      }

      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.imgfirst;
      ImageView imgfirst = ViewBindings.findChildViewById(rootView, id);
      if (imgfirst == null) {
        break missingId;
      }

      id = R.id.natalCard;
      CardView natalCard = ViewBindings.findChildViewById(rootView, id);
      if (natalCard == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = R.id.subHeadTxt;
      TextView subHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (subHeadTxt == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the bound root to be a
      // ConstraintLayout.
      return new NewDashNatalPremiumItemBinding((ConstraintLayout) rootView, btn, descTxt, headTxt,
          imgfirst, natalCard, premiumTitle, subHeadTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
