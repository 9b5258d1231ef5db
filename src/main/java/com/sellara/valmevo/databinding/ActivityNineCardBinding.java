/*
 * Binds the views of the activity_nine_card layout to typed fields, so callers reach them without
 * their own id lookups. Either inflate method builds the view tree from that layout and hands its
 * root to bind. bind looks up thirty-four child views by id, one after another, and then either
 * builds the binding or throws, naming the first id it could not find. The constructor is private,
 * so bind is the only way an instance is made, and every field it fills has already been checked
 * to be non-null. getRoot returns the top ConstraintLayout of that tree.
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

/**
 * Holds no state beyond the view references set once in the constructor; all fields are final, so
 * a binding keeps pointing at the tree it was made from and a new one must be built if the layout
 * is inflated again.
 */
@SuppressWarnings("all")
public final class ActivityNineCardBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it is given to ConstraintLayout before it is
   * stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, this is set once by the constructor from a bind lookup that
   * succeeded, so it is never null on a built binding.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * The first, second and third card and image groups each come in three numbered variants; each
   * field takes the view whose id in bind has the matching spelling, and each is looked up on its
   * own.
   */
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView firstCard2;

  @NonNull
  public final CardView firstCard3;

  @NonNull
  public final ImageView firstImg1;

  @NonNull
  public final ImageView firstImg2;

  @NonNull
  public final ImageView firstImg3;

  @NonNull
  public final ImageView firstimgEg;

  @NonNull
  public final ImageView firstimgEg2;

  @NonNull
  public final ImageView firstimgEg3;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView proceed;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView secondCard2;

  @NonNull
  public final CardView secondCard3;

  @NonNull
  public final ImageView secondImg1;

  @NonNull
  public final ImageView secondImg2;

  @NonNull
  public final ImageView secondImg3;

  @NonNull
  public final ImageView secondImgEg;

  @NonNull
  public final ImageView secondImgEg2;

  @NonNull
  public final ImageView secondImgEg3;

  @NonNull
  public final ImageView shuffle;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final CardView thirdCard2;

  @NonNull
  public final CardView thirdCard3;

  @NonNull
  public final ImageView thirdImg1;

  @NonNull
  public final ImageView thirdImg2;

  @NonNull
  public final ImageView thirdImg3;

  @NonNull
  public final ImageView thirdImgEg;

  @NonNull
  public final ImageView thirdImgEg2;

  @NonNull
  public final ImageView thirdImgEg3;

  /**
   * Filled from the id title_text, the one id in this class whose spelling differs from its field
   * name.
   */
  @NonNull
  public final TextView titleText;

  private ActivityNineCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView firstCard, @NonNull CardView firstCard2, @NonNull CardView firstCard3,
      @NonNull ImageView firstImg1, @NonNull ImageView firstImg2, @NonNull ImageView firstImg3,
      @NonNull ImageView firstimgEg, @NonNull ImageView firstimgEg2,
      @NonNull ImageView firstimgEg3, @NonNull TextView name, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull TextView proceed, @NonNull CardView secondCard,
      @NonNull CardView secondCard2, @NonNull CardView secondCard3, @NonNull ImageView secondImg1,
      @NonNull ImageView secondImg2, @NonNull ImageView secondImg3, @NonNull ImageView secondImgEg,
      @NonNull ImageView secondImgEg2, @NonNull ImageView secondImgEg3, @NonNull ImageView shuffle,
      @NonNull CardView thirdCard, @NonNull CardView thirdCard2, @NonNull CardView thirdCard3,
      @NonNull ImageView thirdImg1, @NonNull ImageView thirdImg2, @NonNull ImageView thirdImg3,
      @NonNull ImageView thirdImgEg, @NonNull ImageView thirdImgEg2,
      @NonNull ImageView thirdImgEg3, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.firstCard = firstCard;
    this.firstCard2 = firstCard2;
    this.firstCard3 = firstCard3;
    this.firstImg1 = firstImg1;
    this.firstImg2 = firstImg2;
    this.firstImg3 = firstImg3;
    this.firstimgEg = firstimgEg;
    this.firstimgEg2 = firstimgEg2;
    this.firstimgEg3 = firstimgEg3;
    this.name = name;
    this.name2 = name2;
    this.name3 = name3;
    this.proceed = proceed;
    this.secondCard = secondCard;
    this.secondCard2 = secondCard2;
    this.secondCard3 = secondCard3;
    this.secondImg1 = secondImg1;
    this.secondImg2 = secondImg2;
    this.secondImg3 = secondImg3;
    this.secondImgEg = secondImgEg;
    this.secondImgEg2 = secondImgEg2;
    this.secondImgEg3 = secondImgEg3;
    this.shuffle = shuffle;
    this.thirdCard = thirdCard;
    this.thirdCard2 = thirdCard2;
    this.thirdCard3 = thirdCard3;
    this.thirdImg1 = thirdImg1;
    this.thirdImg2 = thirdImg2;
    this.thirdImg3 = thirdImg3;
    this.thirdImgEg = thirdImgEg;
    this.thirdImgEg2 = thirdImgEg2;
    this.thirdImgEg3 = thirdImgEg3;
    this.titleText = titleText;
  }

  /**
   * Returns the same root object on every call; it is the view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root to a
   * window or container itself.
   */
  @NonNull
  public static ActivityNineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true; the parent is passed only
    // so the inflater can build the root's layout params from it, and attaching is done in the
    // next step.
    View root = inflater.inflate(R.layout.activity_nine_card, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException after
    // inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after the root was attached, the root stays in the parent even though no
    // binding is returned.
    return bind(root);
  }

  /**
   * Checks the given tree view by view in a fixed order and returns only once every required view
   * is found; a view whose id is found but whose class differs from the declared local type fails
   * with a ClassCastException at its assignment, because the generic lookup result is cast to that
   * type.
   */
  @NonNull
  public static ActivityNineCardBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view leaves the block with its id kept for the error.
    int id;
    // Labeled block: a normal run ends at the return inside it, so the statements after the block
    // run only after a break.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The order of these lookups decides which id the error names: if both firstCard and name
      // are missing, the break happens at firstCard and the message names firstCard, not name.
      id = R.id.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.firstCard2;
      CardView firstCard2 = ViewBindings.findChildViewById(rootView, id);
      if (firstCard2 == null) {
        break missingId;
      }

      id = R.id.firstCard3;
      CardView firstCard3 = ViewBindings.findChildViewById(rootView, id);
      if (firstCard3 == null) {
        break missingId;
      }

      id = R.id.firstImg1;
      ImageView firstImg1 = ViewBindings.findChildViewById(rootView, id);
      if (firstImg1 == null) {
        break missingId;
      }

      id = R.id.firstImg2;
      ImageView firstImg2 = ViewBindings.findChildViewById(rootView, id);
      if (firstImg2 == null) {
        break missingId;
      }

      id = R.id.firstImg3;
      ImageView firstImg3 = ViewBindings.findChildViewById(rootView, id);
      if (firstImg3 == null) {
        break missingId;
      }

      id = R.id.firstimgEg;
      ImageView firstimgEg = ViewBindings.findChildViewById(rootView, id);
      if (firstimgEg == null) {
        break missingId;
      }

      id = R.id.firstimgEg2;
      ImageView firstimgEg2 = ViewBindings.findChildViewById(rootView, id);
      if (firstimgEg2 == null) {
        break missingId;
      }

      id = R.id.firstimgEg3;
      ImageView firstimgEg3 = ViewBindings.findChildViewById(rootView, id);
      if (firstimgEg3 == null) {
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
      TextView proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondCard2;
      CardView secondCard2 = ViewBindings.findChildViewById(rootView, id);
      if (secondCard2 == null) {
        break missingId;
      }

      id = R.id.secondCard3;
      CardView secondCard3 = ViewBindings.findChildViewById(rootView, id);
      if (secondCard3 == null) {
        break missingId;
      }

      id = R.id.secondImg1;
      ImageView secondImg1 = ViewBindings.findChildViewById(rootView, id);
      if (secondImg1 == null) {
        break missingId;
      }

      id = R.id.secondImg2;
      ImageView secondImg2 = ViewBindings.findChildViewById(rootView, id);
      if (secondImg2 == null) {
        break missingId;
      }

      id = R.id.secondImg3;
      ImageView secondImg3 = ViewBindings.findChildViewById(rootView, id);
      if (secondImg3 == null) {
        break missingId;
      }

      id = R.id.secondImgEg;
      ImageView secondImgEg = ViewBindings.findChildViewById(rootView, id);
      if (secondImgEg == null) {
        break missingId;
      }

      id = R.id.secondImgEg2;
      ImageView secondImgEg2 = ViewBindings.findChildViewById(rootView, id);
      if (secondImgEg2 == null) {
        break missingId;
      }

      id = R.id.secondImgEg3;
      ImageView secondImgEg3 = ViewBindings.findChildViewById(rootView, id);
      if (secondImgEg3 == null) {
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

      id = R.id.thirdCard2;
      CardView thirdCard2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard2 == null) {
        break missingId;
      }

      id = R.id.thirdCard3;
      CardView thirdCard3 = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard3 == null) {
        break missingId;
      }

      id = R.id.thirdImg1;
      ImageView thirdImg1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg1 == null) {
        break missingId;
      }

      id = R.id.thirdImg2;
      ImageView thirdImg2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg2 == null) {
        break missingId;
      }

      id = R.id.thirdImg3;
      ImageView thirdImg3 = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg3 == null) {
        break missingId;
      }

      id = R.id.thirdImgEg;
      ImageView thirdImgEg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImgEg == null) {
        break missingId;
      }

      id = R.id.thirdImgEg2;
      ImageView thirdImgEg2 = ViewBindings.findChildViewById(rootView, id);
      if (thirdImgEg2 == null) {
        break missingId;
      }

      id = R.id.thirdImgEg3;
      ImageView thirdImgEg3 = ViewBindings.findChildViewById(rootView, id);
      if (thirdImgEg3 == null) {
        break missingId;
      }

      // Last lookup; once it passes, all thirty-four views are in hand.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout; a root of another type
      // throws ClassCastException here, after all lookups have already succeeded.
      return new ActivityNineCardBinding((ConstraintLayout) rootView, arrow, firstCard, firstCard2,
          firstCard3, firstImg1, firstImg2, firstImg3, firstimgEg, firstimgEg2, firstimgEg3, name,
          name2, name3, proceed, secondCard, secondCard2, secondCard3, secondImg1, secondImg2,
          secondImg3, secondImgEg, secondImgEg2, secondImgEg3, shuffle, thirdCard, thirdCard2,
          thirdCard3, thirdImg1, thirdImg2, thirdImg3, thirdImgEg, thirdImgEg2, thirdImgEg3,
          titleText);
    }
    // id still holds the value set just before the lookup that failed; getResourceName turns it
    // into package:type/entry form, so a missing arrow gives a message ending in
    // com.sellara.valmevo:id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers of bind and inflate
    // never get back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
