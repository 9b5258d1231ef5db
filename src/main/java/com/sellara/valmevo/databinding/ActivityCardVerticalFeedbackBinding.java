/*
 * Gives typed access to the views of the activity_card_vertical_feedback layout. These are a close
 * button, several text views, a reaction image, a KonfettiView, two ConstraintLayout groups and
 * ten star ImageViews, one checked and one unchecked for each of five positions. inflate builds
 * the tree and hands it to bind. bind looks up each child ID in a fixed order and takes the root
 * itself as mainFeedback. Every view is required. A missing ID stops the lookup and throws a
 * NullPointerException naming that ID, and a root that is not a ConstraintLayout throws
 * ClassCastException. A finished binding has all 23 public fields set, and none of them can be
 * reassigned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class ActivityCardVerticalFeedbackBinding implements ViewBinding {
  /**
   * Holds the same object as mainFeedback, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its all_stars ID like any other child. It is a separate view from starsContent, and
   * both must be present.
   */
  @NonNull
  public final ConstraintLayout allStars;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView gotoHome;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * Not looked up by ID. bind assigns the root itself, so mainFeedback and getRoot() return the
   * identical ConstraintLayout instance.
   */
  @NonNull
  public final ConstraintLayout mainFeedback;

  @NonNull
  public final TextView reactionBasedText;

  @NonNull
  public final ImageView reactionImage;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final TextView recDes;

  @NonNull
  public final TextView reviewValuable;

  /**
   * The star images come in checked/unchecked pairs for the fifth, first, fourth, second and third
   * positions. All ten are required, so removing either image of a pair from the layout makes bind
   * throw.
   */
  @NonNull
  public final ImageView starFifthChecked;

  @NonNull
  public final ImageView starFifthUnchecked;

  @NonNull
  public final ImageView starFirstChecked;

  @NonNull
  public final ImageView starFirstUnchecked;

  @NonNull
  public final ImageView starFourthChecked;

  @NonNull
  public final ImageView starFourthUnchecked;

  @NonNull
  public final ImageView starSecondChecked;

  @NonNull
  public final ImageView starSecondUnchecked;

  @NonNull
  public final ImageView starThirdChecked;

  @NonNull
  public final ImageView starThirdUnchecked;

  @NonNull
  public final ConstraintLayout starsContent;

  @NonNull
  public final TextView thanks;

  /**
   * Parameter order matches the field order. Callers pass the root both as rootView and as
   * mainFeedback.
   */
  private ActivityCardVerticalFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout allStars, @NonNull ImageView closeButton,
      @NonNull TextView feedbackText, @NonNull TextView gotoHome,
      @NonNull KonfettiView konfettiView, @NonNull ConstraintLayout mainFeedback,
      @NonNull TextView reactionBasedText, @NonNull ImageView reactionImage,
      @NonNull TextView readMore, @NonNull TextView recDes, @NonNull TextView reviewValuable,
      @NonNull ImageView starFifthChecked, @NonNull ImageView starFifthUnchecked,
      @NonNull ImageView starFirstChecked, @NonNull ImageView starFirstUnchecked,
      @NonNull ImageView starFourthChecked, @NonNull ImageView starFourthUnchecked,
      @NonNull ImageView starSecondChecked, @NonNull ImageView starSecondUnchecked,
      @NonNull ImageView starThirdChecked, @NonNull ImageView starThirdUnchecked,
      @NonNull ConstraintLayout starsContent, @NonNull TextView thanks) {
    this.rootView = rootView;
    this.allStars = allStars;
    this.closeButton = closeButton;
    this.feedbackText = feedbackText;
    this.gotoHome = gotoHome;
    this.konfettiView = konfettiView;
    this.mainFeedback = mainFeedback;
    this.reactionBasedText = reactionBasedText;
    this.reactionImage = reactionImage;
    this.readMore = readMore;
    this.recDes = recDes;
    this.reviewValuable = reviewValuable;
    this.starFifthChecked = starFifthChecked;
    this.starFifthUnchecked = starFifthUnchecked;
    this.starFirstChecked = starFirstChecked;
    this.starFirstUnchecked = starFirstUnchecked;
    this.starFourthChecked = starFourthChecked;
    this.starFourthUnchecked = starFourthUnchecked;
    this.starSecondChecked = starSecondChecked;
    this.starSecondUnchecked = starSecondUnchecked;
    this.starThirdChecked = starThirdChecked;
    this.starThirdUnchecked = starThirdUnchecked;
    this.starsContent = starsContent;
    this.thanks = thanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardVerticalFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent. The caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardVerticalFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams. Attaching is done separately so that bind always
    // receives the root view, not the parent.
    View root = inflater.inflate(R.layout.activity_card_vertical_feedback, parent, false);
    // This branch dereferences parent, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardVerticalFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // IDs are checked in alphabetical order of resource name, not layout order. With both
    // feedback_text and thanks missing, the exception names feedback_text, the earlier lookup.
    missingId: {
      id = R.id.all_stars;
      ConstraintLayout allStars = ViewBindings.findChildViewById(rootView, id);
      if (allStars == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.gotoHome;
      TextView gotoHome = ViewBindings.findChildViewById(rootView, id);
      if (gotoHome == null) {
        break missingId;
      }

      id = R.id.konfettiView;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // The root cast sits between lookups. If the root is not a ConstraintLayout, but all_stars,
      // closeButton, feedback_text, gotoHome and konfettiView were found, a ClassCastException is
      // thrown here. Any later missing ID is then never reported.
      ConstraintLayout mainFeedback = (ConstraintLayout) rootView;

      id = R.id.reaction_based_text;
      TextView reactionBasedText = ViewBindings.findChildViewById(rootView, id);
      if (reactionBasedText == null) {
        break missingId;
      }

      id = R.id.reaction_image;
      ImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.read_more;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.rec_des;
      TextView recDes = ViewBindings.findChildViewById(rootView, id);
      if (recDes == null) {
        break missingId;
      }

      id = R.id.review_valuable;
      TextView reviewValuable = ViewBindings.findChildViewById(rootView, id);
      if (reviewValuable == null) {
        break missingId;
      }

      // The stars resolve as fifth, first, fourth, second, third. If star_first_checked and
      // star_third_unchecked are both absent, the message names star_first_checked.
      id = R.id.star_fifth_checked;
      ImageView starFifthChecked = ViewBindings.findChildViewById(rootView, id);
      if (starFifthChecked == null) {
        break missingId;
      }

      id = R.id.star_fifth_unchecked;
      ImageView starFifthUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (starFifthUnchecked == null) {
        break missingId;
      }

      id = R.id.star_first_checked;
      ImageView starFirstChecked = ViewBindings.findChildViewById(rootView, id);
      if (starFirstChecked == null) {
        break missingId;
      }

      id = R.id.star_first_unchecked;
      ImageView starFirstUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (starFirstUnchecked == null) {
        break missingId;
      }

      id = R.id.star_fourth_checked;
      ImageView starFourthChecked = ViewBindings.findChildViewById(rootView, id);
      if (starFourthChecked == null) {
        break missingId;
      }

      id = R.id.star_fourth_unchecked;
      ImageView starFourthUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (starFourthUnchecked == null) {
        break missingId;
      }

      id = R.id.star_second_checked;
      ImageView starSecondChecked = ViewBindings.findChildViewById(rootView, id);
      if (starSecondChecked == null) {
        break missingId;
      }

      id = R.id.star_second_unchecked;
      ImageView starSecondUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (starSecondUnchecked == null) {
        break missingId;
      }

      id = R.id.star_third_checked;
      ImageView starThirdChecked = ViewBindings.findChildViewById(rootView, id);
      if (starThirdChecked == null) {
        break missingId;
      }

      id = R.id.star_third_unchecked;
      ImageView starThirdUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (starThirdUnchecked == null) {
        break missingId;
      }

      // starsContent is a distinct ConstraintLayout from allStars, and both must exist.
      id = R.id.stars_content;
      ConstraintLayout starsContent = ViewBindings.findChildViewById(rootView, id);
      if (starsContent == null) {
        break missingId;
      }

      // thanks is the last lookup, so every other ID has already been found when its absence is
      // reported.
      id = R.id.thanks;
      TextView thanks = ViewBindings.findChildViewById(rootView, id);
      if (thanks == null) {
        break missingId;
      }

      // mainFeedback appears twice: once as rootView and once as the mainFeedback field.
      return new ActivityCardVerticalFeedbackBinding(mainFeedback, allStars, closeButton,
          feedbackText, gotoHome, konfettiView, mainFeedback, reactionBasedText, reactionImage,
          readMore, recDes, reviewValuable, starFifthChecked, starFifthUnchecked, starFirstChecked,
          starFirstUnchecked, starFourthChecked, starFourthUnchecked, starSecondChecked,
          starSecondUnchecked, starThirdChecked, starThirdUnchecked, starsContent, thanks);
    }
    // id still holds the ID whose lookup returned null. getResourceName converts it to its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
