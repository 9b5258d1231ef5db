/*
 * Wraps the star sign calculator layout. inflate loads the layout and hands its root to bind,
 * which looks up every required child by id and builds an instance only when all of them are
 * present. The instance holds only final references, so it never changes after construction, and
 * getRoot gives callers the view to install as content. If a layout change drops or renames an id,
 * bind throws rather than returning a partly filled binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Typed handles to the twenty-three id-bearing views of the star sign calculator layout. Once bind
 * returns, every field refers to a live view in that layout, so callers never need null checks.
 */
public final class ActivityStarSignCalculatorBinding implements ViewBinding {
  /**
   * The layout's top view is kept private and exposed only through getRoot. bind casts whatever
   * view it receives to ConstraintLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final Button buyNowBtn;

  @NonNull
  public final CardView card1;

  @NonNull
  public final TextView card1head;

  @NonNull
  public final TextView card1txt;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView card2head;

  @NonNull
  public final TextView card2txt;

  @NonNull
  public final CardView card3;

  @NonNull
  public final TextView card3head;

  @NonNull
  public final TextView card3txt;

  @NonNull
  public final CardView card4;

  @NonNull
  public final TextView card4head;

  @NonNull
  public final TextView card4txt;

  @NonNull
  public final CardView card5;

  @NonNull
  public final TextView card5head;

  @NonNull
  public final TextView card5txt;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final TextView strikePrice;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topHeadDecTxt;

  @NonNull
  public final TextView topHeadingTxt;

  /**
   * The constructor is private so that instances come only from bind, whose lookups guarantee that
   * every argument is non-null.
   */
  private ActivityStarSignCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull Button buyNowBtn, @NonNull CardView card1,
      @NonNull TextView card1head, @NonNull TextView card1txt, @NonNull CardView card2,
      @NonNull TextView card2head, @NonNull TextView card2txt, @NonNull CardView card3,
      @NonNull TextView card3head, @NonNull TextView card3txt, @NonNull CardView card4,
      @NonNull TextView card4head, @NonNull TextView card4txt, @NonNull CardView card5,
      @NonNull TextView card5head, @NonNull TextView card5txt, @NonNull ProgressBar loader,
      @NonNull TextView mainPrice, @NonNull TextView strikePrice, @NonNull TextView titleText,
      @NonNull TextView topHeadDecTxt, @NonNull TextView topHeadingTxt) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.buyNowBtn = buyNowBtn;
    this.card1 = card1;
    this.card1head = card1head;
    this.card1txt = card1txt;
    this.card2 = card2;
    this.card2head = card2head;
    this.card2txt = card2txt;
    this.card3 = card3;
    this.card3head = card3head;
    this.card3txt = card3txt;
    this.card4 = card4;
    this.card4head = card4head;
    this.card4txt = card4txt;
    this.card5 = card5;
    this.card5head = card5head;
    this.card5txt = card5txt;
    this.loader = loader;
    this.mainPrice = mainPrice;
    this.strikePrice = strikePrice;
    this.titleText = titleText;
    this.topHeadDecTxt = topHeadDecTxt;
    this.topHeadingTxt = topHeadingTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is no container to take layout parameters from. The inflated root is left
   * detached and gets no LayoutParams from a container.
   */
  @NonNull
  public static ActivityStarSignCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent but is never allowed to attach to it, so a non-null parent only
   * supplies layout parameters for the root. Any attaching happens afterwards, by hand.
   */
  @NonNull
  public static ActivityStarSignCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's own root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.activity_star_sign_calculator, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails, the inflated view stays attached to parent.
    return bind(root);
  }

  /**
   * bind fails fast: lookups run in field order, and the first absent id ends the search, so only
   * one missing view is reported even if several are gone. Each result is cast to its declared
   * type at the assignment, so a view with the right id but the wrong class throws
   * ClassCastException, not the missing-view error.
   */
  @NonNull
  public static ActivityStarSignCalculatorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is updated just before each lookup, so after a break it still names the view that was not
    // found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.buyNowBtn;
      Button buyNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyNowBtn == null) {
        break missingId;
      }

      // Each card and its header and text views are checked separately, so a card that lacks
      // either child still fails.
      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card1head;
      TextView card1head = ViewBindings.findChildViewById(rootView, id);
      if (card1head == null) {
        break missingId;
      }

      id = R.id.card1txt;
      TextView card1txt = ViewBindings.findChildViewById(rootView, id);
      if (card1txt == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card2head;
      TextView card2head = ViewBindings.findChildViewById(rootView, id);
      if (card2head == null) {
        break missingId;
      }

      id = R.id.card2txt;
      TextView card2txt = ViewBindings.findChildViewById(rootView, id);
      if (card2txt == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card3head;
      TextView card3head = ViewBindings.findChildViewById(rootView, id);
      if (card3head == null) {
        break missingId;
      }

      id = R.id.card3txt;
      TextView card3txt = ViewBindings.findChildViewById(rootView, id);
      if (card3txt == null) {
        break missingId;
      }

      id = R.id.card4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = R.id.card4head;
      TextView card4head = ViewBindings.findChildViewById(rootView, id);
      if (card4head == null) {
        break missingId;
      }

      id = R.id.card4txt;
      TextView card4txt = ViewBindings.findChildViewById(rootView, id);
      if (card4txt == null) {
        break missingId;
      }

      id = R.id.card5;
      CardView card5 = ViewBindings.findChildViewById(rootView, id);
      if (card5 == null) {
        break missingId;
      }

      id = R.id.card5head;
      TextView card5head = ViewBindings.findChildViewById(rootView, id);
      if (card5head == null) {
        break missingId;
      }

      id = R.id.card5txt;
      TextView card5txt = ViewBindings.findChildViewById(rootView, id);
      if (card5txt == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mainPrice;
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.strikePrice;
      TextView strikePrice = ViewBindings.findChildViewById(rootView, id);
      if (strikePrice == null) {
        break missingId;
      }

      // The resource id title_text feeds the field titleText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topHeadDecTxt;
      TextView topHeadDecTxt = ViewBindings.findChildViewById(rootView, id);
      if (topHeadDecTxt == null) {
        break missingId;
      }

      id = R.id.topHeadingTxt;
      TextView topHeadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (topHeadingTxt == null) {
        break missingId;
      }

      // This point is reached only after all twenty-three lookups succeed. The ConstraintLayout
      // cast happens here, after every child is checked, so a wrong root type surfaces only for an
      // otherwise complete layout.
      return new ActivityStarSignCalculatorBinding((ConstraintLayout) rootView, arrow, buyNowBtn,
          card1, card1head, card1txt, card2, card2head, card2txt, card3, card3head, card3txt, card4,
          card4head, card4txt, card5, card5head, card5txt, loader, mainPrice, strikePrice,
          titleText, topHeadDecTxt, topHeadingTxt);
    }
    // getResourceName turns the numeric id into its package:type/name form. For an id the
    // resources do not know, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException. Its message carries the resource name;
    // for example, it ends in card3txt when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
