/*
 * Keeps direct references to the views of the activity_new_numerology layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from
 * R.layout.activity_new_numerology and passes its root to bind. bind searches that tree once per
 * expected ID, in a fixed order, and only when every view is found does it pass them all to the
 * private constructor. An instance therefore exists only with every field non-null. Any absent
 * view stops the whole bind with an exception naming that ID, and the root must be a
 * ConstraintLayout because bind casts it.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the root through
 * getRoot. All state is fixed at construction, and the class is final, so it cannot be subclassed.
 */
public final class ActivityNewNumerologyBinding implements ViewBinding {
  /**
   * The root of the bound tree. It is the same View object that was passed to bind, already cast
   * to ConstraintLayout, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once from the matching lookup in bind, which has already
   * rejected null. The reference never changes after construction, while the view it points to can
   * still be updated by callers.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final CardView cardChallenge;

  @NonNull
  public final CardView cardExpress;

  @NonNull
  public final CardView cardSoul;

  @NonNull
  public final CardView cardSub;

  @NonNull
  public final CardView cardpersional;

  @NonNull
  public final TextView challenge;

  @NonNull
  public final LinearLayout challengeBottomLayout;

  @NonNull
  public final TextView challengeLabel;

  @NonNull
  public final TextView expression;

  @NonNull
  public final TextView expressionDesc;

  @NonNull
  public final ImageView expressionImg;

  @NonNull
  public final CardView expressionLayout;

  @NonNull
  public final TextView expressionMore;

  @NonNull
  public final TextView expressionNum;

  @NonNull
  public final TextView expressionTitle;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView lifeDesc;

  @NonNull
  public final TextView lifeNumber;

  @NonNull
  public final CardView lifePathLayout;

  @NonNull
  public final TextView lifeTitle;

  @NonNull
  public final TextView lifepath;

  @NonNull
  public final ProgressBar loader;

  /**
   * Although it is named main, this is a LinearLayout found among the root's descendants and not
   * the root itself. findChildViewById never matches the view it starts from, so rootView stays
   * separate from this field.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView more;

  @NonNull
  public final ConstraintLayout numerologyExpressionItem;

  @NonNull
  public final ConstraintLayout numerologyItem;

  @NonNull
  public final ConstraintLayout numerologyPersonalityItem;

  @NonNull
  public final TextView personalityDesc;

  @NonNull
  public final ImageView personalityImg;

  @NonNull
  public final CardView personalityLayout;

  @NonNull
  public final TextView personalityMore;

  @NonNull
  public final TextView personalityNum;

  @NonNull
  public final TextView personalityNumber;

  @NonNull
  public final TextView personalityTitle;

  @NonNull
  public final CardView profileLayout;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RelativeLayout profileSelectorContainer;

  @NonNull
  public final LinearLayout soulBottomLayout;

  @NonNull
  public final TextView soulUrge;

  @NonNull
  public final TextView soulUrgeLabel;

  @NonNull
  public final LinearLayout subBottomLayout;

  @NonNull
  public final TextView subCnscious;

  @NonNull
  public final TextView subConsciousLabel;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final TextView tapToChangeText;

  /**
   * Filled from the resource ID title_text rather than titleText. The lookup in bind is the only
   * link between the ID and this field, so renaming the ID in the layout means changing that
   * lookup.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views. Many
   * parameters share a type, such as TextView or CardView. The call in bind must list arguments in
   * exactly this order, because swapping two of the same type would still compile and bind the
   * wrong views to fields.
   */
  private ActivityNewNumerologyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView arrowdown, @NonNull CardView cardChallenge, @NonNull CardView cardExpress,
      @NonNull CardView cardSoul, @NonNull CardView cardSub, @NonNull CardView cardpersional,
      @NonNull TextView challenge, @NonNull LinearLayout challengeBottomLayout,
      @NonNull TextView challengeLabel, @NonNull TextView expression,
      @NonNull TextView expressionDesc, @NonNull ImageView expressionImg,
      @NonNull CardView expressionLayout, @NonNull TextView expressionMore,
      @NonNull TextView expressionNum, @NonNull TextView expressionTitle, @NonNull ImageView img,
      @NonNull TextView lifeDesc, @NonNull TextView lifeNumber, @NonNull CardView lifePathLayout,
      @NonNull TextView lifeTitle, @NonNull TextView lifepath, @NonNull ProgressBar loader,
      @NonNull LinearLayout main, @NonNull TextView more,
      @NonNull ConstraintLayout numerologyExpressionItem,
      @NonNull ConstraintLayout numerologyItem,
      @NonNull ConstraintLayout numerologyPersonalityItem, @NonNull TextView personalityDesc,
      @NonNull ImageView personalityImg, @NonNull CardView personalityLayout,
      @NonNull TextView personalityMore, @NonNull TextView personalityNum,
      @NonNull TextView personalityNumber, @NonNull TextView personalityTitle,
      @NonNull CardView profileLayout, @NonNull TextView profileName,
      @NonNull RelativeLayout profileSelectorContainer, @NonNull LinearLayout soulBottomLayout,
      @NonNull TextView soulUrge, @NonNull TextView soulUrgeLabel,
      @NonNull LinearLayout subBottomLayout, @NonNull TextView subCnscious,
      @NonNull TextView subConsciousLabel, @NonNull TextView subHeading,
      @NonNull TextView tapToChangeText, @NonNull TextView titleText) {
    // Plain assignments only; nothing is looked up, checked or changed on the views here.
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.cardChallenge = cardChallenge;
    this.cardExpress = cardExpress;
    this.cardSoul = cardSoul;
    this.cardSub = cardSub;
    this.cardpersional = cardpersional;
    this.challenge = challenge;
    this.challengeBottomLayout = challengeBottomLayout;
    this.challengeLabel = challengeLabel;
    this.expression = expression;
    this.expressionDesc = expressionDesc;
    this.expressionImg = expressionImg;
    this.expressionLayout = expressionLayout;
    this.expressionMore = expressionMore;
    this.expressionNum = expressionNum;
    this.expressionTitle = expressionTitle;
    this.img = img;
    this.lifeDesc = lifeDesc;
    this.lifeNumber = lifeNumber;
    this.lifePathLayout = lifePathLayout;
    this.lifeTitle = lifeTitle;
    this.lifepath = lifepath;
    this.loader = loader;
    this.main = main;
    this.more = more;
    this.numerologyExpressionItem = numerologyExpressionItem;
    this.numerologyItem = numerologyItem;
    this.numerologyPersonalityItem = numerologyPersonalityItem;
    this.personalityDesc = personalityDesc;
    this.personalityImg = personalityImg;
    this.personalityLayout = personalityLayout;
    this.personalityMore = personalityMore;
    this.personalityNum = personalityNum;
    this.personalityNumber = personalityNumber;
    this.personalityTitle = personalityTitle;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.profileSelectorContainer = profileSelectorContainer;
    this.soulBottomLayout = soulBottomLayout;
    this.soulUrge = soulUrge;
    this.soulUrgeLabel = soulUrgeLabel;
    this.subBottomLayout = subBottomLayout;
    this.subCnscious = subCnscious;
    this.subConsciousLabel = subConsciousLabel;
    this.subHeading = subHeading;
    this.tapToChangeText = tapToChangeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object on every call, narrowed to ConstraintLayout, which Java allows
    // because an override may return a subtype.
    return rootView;
  }

  @NonNull
  public static ActivityNewNumerologyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is not
    // added to any view group.
    return inflate(inflater, null, false);
  }

  /**
   * Forwards false to the inflater whatever attachToParent says. A non-null parent is therefore
   * used only to build the root's layout params, and the root is added by hand when attachToParent
   * is true. In that case parent must be non-null, since addView is then called on it directly.
   */
  @NonNull
  public static ActivityNewNumerologyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_numerology, parent, false);
    // Attaching happens before bind. If bind then throws because a view is missing, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree follows this layout, not only one built by inflate. It throws
   * ClassCastException if rootView is not a ConstraintLayout, and NullPointerException naming the
   * first ID in lookup order that is not found.
   */
  @NonNull
  public static ActivityNewNumerologyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, so when a lookup fails and breaks out of this labelled
    // block, id still holds the ID that was not found. The block can end only by a break or by the
    // return at its close, so code after it runs only on failure.
    missingId: {
      id = R.id.arrow;
      // findChildViewById searches the descendants of rootView. The result is cast to the declared
      // type on assignment, so a view that has this ID but a different class throws
      // ClassCastException here instead of leading to the missing-ID path.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.cardChallenge;
      CardView cardChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardChallenge == null) {
        // Example: if arrow and arrowdown are found but cardChallenge is absent, the break happens
        // with id equal to R.id.cardChallenge. The message then names cardChallenge, and no later
        // ID is checked, even if more views are missing.
        break missingId;
      }

      id = R.id.cardExpress;
      CardView cardExpress = ViewBindings.findChildViewById(rootView, id);
      if (cardExpress == null) {
        break missingId;
      }

      id = R.id.cardSoul;
      CardView cardSoul = ViewBindings.findChildViewById(rootView, id);
      if (cardSoul == null) {
        break missingId;
      }

      id = R.id.cardSub;
      CardView cardSub = ViewBindings.findChildViewById(rootView, id);
      if (cardSub == null) {
        break missingId;
      }

      id = R.id.cardpersional;
      CardView cardpersional = ViewBindings.findChildViewById(rootView, id);
      if (cardpersional == null) {
        break missingId;
      }

      id = R.id.challenge;
      TextView challenge = ViewBindings.findChildViewById(rootView, id);
      if (challenge == null) {
        break missingId;
      }

      id = R.id.challengeBottomLayout;
      LinearLayout challengeBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeBottomLayout == null) {
        break missingId;
      }

      id = R.id.challengeLabel;
      TextView challengeLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeLabel == null) {
        break missingId;
      }

      id = R.id.expression;
      TextView expression = ViewBindings.findChildViewById(rootView, id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.expressionDesc;
      TextView expressionDesc = ViewBindings.findChildViewById(rootView, id);
      if (expressionDesc == null) {
        break missingId;
      }

      id = R.id.expressionImg;
      ImageView expressionImg = ViewBindings.findChildViewById(rootView, id);
      if (expressionImg == null) {
        break missingId;
      }

      id = R.id.expressionLayout;
      CardView expressionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expressionLayout == null) {
        break missingId;
      }

      id = R.id.expressionMore;
      TextView expressionMore = ViewBindings.findChildViewById(rootView, id);
      if (expressionMore == null) {
        break missingId;
      }

      id = R.id.expressionNum;
      TextView expressionNum = ViewBindings.findChildViewById(rootView, id);
      if (expressionNum == null) {
        break missingId;
      }

      id = R.id.expressionTitle;
      TextView expressionTitle = ViewBindings.findChildViewById(rootView, id);
      if (expressionTitle == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lifeDesc;
      TextView lifeDesc = ViewBindings.findChildViewById(rootView, id);
      if (lifeDesc == null) {
        break missingId;
      }

      id = R.id.lifeNumber;
      TextView lifeNumber = ViewBindings.findChildViewById(rootView, id);
      if (lifeNumber == null) {
        break missingId;
      }

      id = R.id.lifePathLayout;
      CardView lifePathLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifePathLayout == null) {
        break missingId;
      }

      id = R.id.lifeTitle;
      TextView lifeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lifeTitle == null) {
        break missingId;
      }

      id = R.id.lifepath;
      TextView lifepath = ViewBindings.findChildViewById(rootView, id);
      if (lifepath == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Looked up like every other ID. Since the root is never matched, this must be a descendant
      // carrying the ID main.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.numerologyExpressionItem;
      ConstraintLayout numerologyExpressionItem = ViewBindings.findChildViewById(rootView, id);
      if (numerologyExpressionItem == null) {
        break missingId;
      }

      id = R.id.numerologyItem;
      ConstraintLayout numerologyItem = ViewBindings.findChildViewById(rootView, id);
      if (numerologyItem == null) {
        break missingId;
      }

      id = R.id.numerologyPersonalityItem;
      ConstraintLayout numerologyPersonalityItem = ViewBindings.findChildViewById(rootView, id);
      if (numerologyPersonalityItem == null) {
        break missingId;
      }

      id = R.id.personalityDesc;
      TextView personalityDesc = ViewBindings.findChildViewById(rootView, id);
      if (personalityDesc == null) {
        break missingId;
      }

      id = R.id.personalityImg;
      ImageView personalityImg = ViewBindings.findChildViewById(rootView, id);
      if (personalityImg == null) {
        break missingId;
      }

      id = R.id.personalityLayout;
      CardView personalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalityLayout == null) {
        break missingId;
      }

      id = R.id.personalityMore;
      TextView personalityMore = ViewBindings.findChildViewById(rootView, id);
      if (personalityMore == null) {
        break missingId;
      }

      id = R.id.personalityNum;
      TextView personalityNum = ViewBindings.findChildViewById(rootView, id);
      if (personalityNum == null) {
        break missingId;
      }

      id = R.id.personalityNumber;
      TextView personalityNumber = ViewBindings.findChildViewById(rootView, id);
      if (personalityNumber == null) {
        break missingId;
      }

      id = R.id.personalityTitle;
      TextView personalityTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalityTitle == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      CardView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainer;
      RelativeLayout profileSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainer == null) {
        break missingId;
      }

      id = R.id.soulBottomLayout;
      LinearLayout soulBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (soulBottomLayout == null) {
        break missingId;
      }

      id = R.id.soulUrge;
      TextView soulUrge = ViewBindings.findChildViewById(rootView, id);
      if (soulUrge == null) {
        break missingId;
      }

      id = R.id.soulUrgeLabel;
      TextView soulUrgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (soulUrgeLabel == null) {
        break missingId;
      }

      id = R.id.subBottomLayout;
      LinearLayout subBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (subBottomLayout == null) {
        break missingId;
      }

      id = R.id.subCnscious;
      TextView subCnscious = ViewBindings.findChildViewById(rootView, id);
      if (subCnscious == null) {
        break missingId;
      }

      id = R.id.subConsciousLabel;
      TextView subConsciousLabel = ViewBindings.findChildViewById(rootView, id);
      if (subConsciousLabel == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.tapToChangeText;
      TextView tapToChangeText = ViewBindings.findChildViewById(rootView, id);
      if (tapToChangeText == null) {
        break missingId;
      }

      // The only lookup whose resource ID, title_text, is spelled differently from its field,
      // titleText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded. The cast on rootView is the only
      // check of the root's type, and the argument order must stay aligned with the constructor's
      // parameter list.
      return new ActivityNewNumerologyBinding((ConstraintLayout) rootView, arrow, arrowdown,
          cardChallenge, cardExpress, cardSoul, cardSub, cardpersional, challenge,
          challengeBottomLayout, challengeLabel, expression, expressionDesc, expressionImg,
          expressionLayout, expressionMore, expressionNum, expressionTitle, img, lifeDesc,
          lifeNumber, lifePathLayout, lifeTitle, lifepath, loader, main, more,
          numerologyExpressionItem, numerologyItem, numerologyPersonalityItem, personalityDesc,
          personalityImg, personalityLayout, personalityMore, personalityNum, personalityNumber,
          personalityTitle, profileLayout, profileName, profileSelectorContainer,
          soulBottomLayout, soulUrge, soulUrgeLabel, subBottomLayout, subCnscious,
          subConsciousLabel, subHeading, tapToChangeText, titleText);
    }
    // getResourceName turns the numeric ID left in id into its full package:type/entry name, so
    // the message is readable. It throws Resources.NotFoundException instead if the resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, rather than returning null, means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
