/*
 * Binds the new_dash_star_calculator_item layout to eight typed view fields and its root. inflate
 * creates the tree and passes the root to bind, and bind may also be given a tree made elsewhere.
 * bind checks the eight ids one at a time and returns a new binding only if all are found, so no
 * field of an instance is ever null. On the first missing id it throws with that id's resource
 * name.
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

public final class NewDashStarCalculatorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * backImg, frontImg, imgarrow and newImg are four separate ImageViews, each found by its own id.
   */
  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView btnforbuy;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView frontImg;

  @NonNull
  public final ImageView imgarrow;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final TextView starCalHeader;

  @NonNull
  public final CardView starSignCal;

  /**
   * Reached only from bind once every lookup has succeeded.
   */
  private NewDashStarCalculatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImg, @NonNull TextView btnforbuy, @NonNull TextView descText,
      @NonNull ImageView frontImg, @NonNull ImageView imgarrow, @NonNull ImageView newImg,
      @NonNull TextView starCalHeader, @NonNull CardView starSignCal) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.btnforbuy = btnforbuy;
    this.descText = descText;
    this.frontImg = frontImg;
    this.imgarrow = imgarrow;
    this.newImg = newImg;
    this.starCalHeader = starCalHeader;
    this.starSignCal = starSignCal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashStarCalculatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashStarCalculatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to inflate gives the root matching layout params, while attach false
    // keeps the return value as the root. The explicit add below needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_dash_star_calculator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashStarCalculatorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The eight lookups run in sequence, so a missing descText, third in line, stops the search
    // before frontImg through starSignCal are checked.
    missingId: {
      id = R.id.backImg;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.btnforbuy;
      TextView btnforbuy = ViewBindings.findChildViewById(rootView, id);
      if (btnforbuy == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.frontImg;
      ImageView frontImg = ViewBindings.findChildViewById(rootView, id);
      if (frontImg == null) {
        break missingId;
      }

      id = R.id.imgarrow;
      ImageView imgarrow = ViewBindings.findChildViewById(rootView, id);
      if (imgarrow == null) {
        break missingId;
      }

      id = R.id.newImg;
      ImageView newImg = ViewBindings.findChildViewById(rootView, id);
      if (newImg == null) {
        break missingId;
      }

      id = R.id.starCalHeader;
      TextView starCalHeader = ViewBindings.findChildViewById(rootView, id);
      if (starCalHeader == null) {
        break missingId;
      }

      id = R.id.starSignCal;
      CardView starSignCal = ViewBindings.findChildViewById(rootView, id);
      if (starSignCal == null) {
        break missingId;
      }

      // Reached after all eight checks; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new NewDashStarCalculatorItemBinding((ConstraintLayout) rootView, backImg, btnforbuy,
          descText, frontImg, imgarrow, newImg, starCalHeader, starSignCal);
    }
    // The id left by the break is expanded to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
