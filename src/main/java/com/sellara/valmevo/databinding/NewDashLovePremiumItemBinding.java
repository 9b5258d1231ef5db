/*
 * Binds new_dash_love_premium_item, whose ConstraintLayout root contains an ImageView, a CardView
 * and four TextViews, to typed final fields. Both inflate overloads end in bind, which can also be
 * used on a view inflated elsewhere. bind finds each child under the root, stops at the first
 * absent one and throws, so a returned binding never has a null field. The class itself sets no
 * text, images or listeners.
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

public final class NewDashLovePremiumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgfifth;

  @NonNull
  public final CardView loveCard;

  @NonNull
  public final TextView loveHeadTxt;

  @NonNull
  public final TextView loveSubHeadTxt;

  @NonNull
  public final TextView lovebtn;

  @NonNull
  public final TextView lovedescTxt;

  private NewDashLovePremiumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgfifth, @NonNull CardView loveCard, @NonNull TextView loveHeadTxt,
      @NonNull TextView loveSubHeadTxt, @NonNull TextView lovebtn, @NonNull TextView lovedescTxt) {
    this.rootView = rootView;
    this.imgfifth = imgfifth;
    this.loveCard = loveCard;
    this.loveHeadTxt = loveHeadTxt;
    this.loveSubHeadTxt = loveSubHeadTxt;
    this.lovebtn = lovebtn;
    this.lovedescTxt = lovedescTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): nothing is attached, and no parent LayoutParams
   * are produced for the root.
   */
  @NonNull
  public static NewDashLovePremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and, when requested, then added to parent with addView, which
   * takes the LayoutParams the inflater built from that parent. A null parent with attachToParent
   * true throws NullPointerException.
   */
  @NonNull
  public static NewDashLovePremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_love_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of an already inflated new_dash_love_premium_item. A root that is not a
   * ConstraintLayout throws ClassCastException, but only after all six lookups succeed; a view
   * lacking loveCard fails earlier, with that ID named.
   */
  @NonNull
  public static NewDashLovePremiumItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.imgfifth;
      ImageView imgfifth = ViewBindings.findChildViewById(rootView, id);
      if (imgfifth == null) {
        break missingId;
      }

      id = R.id.loveCard;
      CardView loveCard = ViewBindings.findChildViewById(rootView, id);
      if (loveCard == null) {
        break missingId;
      }

      id = R.id.loveHeadTxt;
      TextView loveHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (loveHeadTxt == null) {
        break missingId;
      }

      id = R.id.loveSubHeadTxt;
      TextView loveSubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (loveSubHeadTxt == null) {
        break missingId;
      }

      id = R.id.lovebtn;
      TextView lovebtn = ViewBindings.findChildViewById(rootView, id);
      if (lovebtn == null) {
        break missingId;
      }

      id = R.id.lovedescTxt;
      TextView lovedescTxt = ViewBindings.findChildViewById(rootView, id);
      if (lovedescTxt == null) {
        break missingId;
      }

      return new NewDashLovePremiumItemBinding((ConstraintLayout) rootView, imgfifth, loveCard,
          loveHeadTxt, loveSubHeadTxt, lovebtn, lovedescTxt);
    }
    // The name has the form package:type/entry, for example
    // "com.sellara.valmevo:id/loveCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
