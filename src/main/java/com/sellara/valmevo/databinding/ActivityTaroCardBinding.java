/*
 * Binds the activity_taro_card layout, whose ConstraintLayout root holds three parallel groups of
 * a CardView and two ImageViews, plus text views, a Button and further images. inflate builds the
 * view tree and hands the root to bind. bind finds each required view in a fixed order and returns
 * a binding only when all are present; otherwise it throws a NullPointerException naming the first
 * id it could not find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityTaroCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * First of three parallel groups: firstCard with firstImg and firstimgEg, secondCard with
   * secondImg and secondImgEg, and thirdCard with thirdImg and thirdImgEg.
   */
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final ImageView firstImg;

  /**
   * Spelled firstimgEg, with a lowercase i, unlike secondImgEg and thirdImgEg; both the field and
   * the layout id use this spelling.
   */
  @NonNull
  public final ImageView firstimgEg;

  @NonNull
  public final TextView name;

  /**
   * name, name2 and name3 are three separate TextViews, each found under its own id.
   */
  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  /**
   * Typed as Button, so the view under this id must be a Button or bind throws ClassCastException.
   */
  @NonNull
  public final Button proceed;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final ImageView secondImg;

  @NonNull
  public final ImageView secondImgEg;

  @NonNull
  public final ImageView shuffle;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final ImageView thirdImg;

  @NonNull
  public final ImageView thirdImgEg;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txt;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private ActivityTaroCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView firstCard, @NonNull ImageView firstImg, @NonNull ImageView firstimgEg,
      @NonNull TextView name, @NonNull TextView name2, @NonNull TextView name3,
      @NonNull Button proceed, @NonNull CardView secondCard, @NonNull ImageView secondImg,
      @NonNull ImageView secondImgEg, @NonNull ImageView shuffle, @NonNull CardView thirdCard,
      @NonNull ImageView thirdImg, @NonNull ImageView thirdImgEg, @NonNull TextView titleText,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.firstCard = firstCard;
    this.firstImg = firstImg;
    this.firstimgEg = firstimgEg;
    this.name = name;
    this.name2 = name2;
    this.name3 = name3;
    this.proceed = proceed;
    this.secondCard = secondCard;
    this.secondImg = secondImg;
    this.secondImgEg = secondImgEg;
    this.shuffle = shuffle;
    this.thirdCard = thirdCard;
    this.thirdImg = thirdImg;
    this.thirdImgEg = thirdImgEg;
    this.titleText = titleText;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaroCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaroCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs;
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.activity_taro_card, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaroCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.firstImg;
      ImageView firstImg = ViewBindings.findChildViewById(rootView, id);
      if (firstImg == null) {
        break missingId;
      }

      // The lookup uses the same lowercase-i spelling as the field.
      id = R.id.firstimgEg;
      ImageView firstimgEg = ViewBindings.findChildViewById(rootView, id);
      if (firstimgEg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondImg;
      ImageView secondImg = ViewBindings.findChildViewById(rootView, id);
      if (secondImg == null) {
        break missingId;
      }

      id = R.id.secondImgEg;
      ImageView secondImgEg = ViewBindings.findChildViewById(rootView, id);
      if (secondImgEg == null) {
        break missingId;
      }

      id = R.id.shuffle;
      ImageView shuffle = ViewBindings.findChildViewById(rootView, id);
      if (shuffle == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.thirdImg;
      ImageView thirdImg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg == null) {
        break missingId;
      }

      id = R.id.thirdImgEg;
      ImageView thirdImgEg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImgEg == null) {
        break missingId;
      }

      // The layout id title_text maps to the field titleText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null, and the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityTaroCardBinding((ConstraintLayout) rootView, arrow, firstCard, firstImg,
          firstimgEg, name, name2, name3, proceed, secondCard, secondImg, secondImgEg, shuffle,
          thirdCard, thirdImg, thirdImgEg, titleText, txt);
    }
    // For example, if every view up to shuffle is found but thirdCard is not, id holds
    // R.id.thirdCard, the message names it, and thirdImg onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
