/*
 * Holds typed references to the views of the fragment_basic_numerology_details layout, whose root
 * is a NestedScrollView. The layout contains five CardViews, several TextViews, a ProgressBar, a
 * LinearLayout named main, and three included layouts. Each included layout is wrapped in its own
 * NumerologyItemBinding. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves all sixteen ids in a fixed order and constructs the instance only if every one is
 * found; otherwise it throws naming the first missing id. Nested bindings are created during that
 * same pass, as soon as each include root is located.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBasicNumerologyDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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
  public final TextView expression;

  /**
   * This field is a nested binding rather than a View. The included layout's children are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final NumerologyItemBinding expressionLayout;

  @NonNull
  public final NumerologyItemBinding lifePathLayout;

  @NonNull
  public final TextView lifepath;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NumerologyItemBinding personalityLayout;

  @NonNull
  public final TextView personalityNumber;

  @NonNull
  public final TextView soulUrge;

  @NonNull
  public final TextView subCnscious;

  /**
   * Receives the sixteen views and bindings in field order. Only bind calls it, and only after
   * every lookup has succeeded.
   */
  private FragmentBasicNumerologyDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardChallenge, @NonNull CardView cardExpress, @NonNull CardView cardSoul,
      @NonNull CardView cardSub, @NonNull CardView cardpersional, @NonNull TextView challenge,
      @NonNull TextView expression, @NonNull NumerologyItemBinding expressionLayout,
      @NonNull NumerologyItemBinding lifePathLayout, @NonNull TextView lifepath,
      @NonNull ProgressBar loader, @NonNull LinearLayout main,
      @NonNull NumerologyItemBinding personalityLayout, @NonNull TextView personalityNumber,
      @NonNull TextView soulUrge, @NonNull TextView subCnscious) {
    this.rootView = rootView;
    this.cardChallenge = cardChallenge;
    this.cardExpress = cardExpress;
    this.cardSoul = cardSoul;
    this.cardSub = cardSub;
    this.cardpersional = cardpersional;
    this.challenge = challenge;
    this.expression = expression;
    this.expressionLayout = expressionLayout;
    this.lifePathLayout = lifePathLayout;
    this.lifepath = lifepath;
    this.loader = loader;
    this.main = main;
    this.personalityLayout = personalityLayout;
    this.personalityNumber = personalityNumber;
    this.soulUrge = soulUrge;
    this.subCnscious = subCnscious;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicNumerologyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicNumerologyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own NestedScrollView. It is
    // added to parent only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_basic_numerology_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicNumerologyDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every step writes its id before searching, so a break leaves id pointing at the first absent
    // view. For example, if the four earlier cards exist but cardpersional does not, the message
    // names R.id.cardpersional and nothing after it is checked.
    missingId: {
      id = R.id.cardChallenge;
      CardView cardChallenge = ViewBindings.findChildViewById(rootView, id);
      if (cardChallenge == null) {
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

      id = R.id.expression;
      TextView expression = ViewBindings.findChildViewById(rootView, id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.expressionLayout;
      // An include is found as a plain View by its include id, then passed to
      // NumerologyItemBinding.bind. The nested binding is therefore built before any later id in
      // this block is checked.
      View expressionLayout = ViewBindings.findChildViewById(rootView, id);
      if (expressionLayout == null) {
        break missingId;
      }
      NumerologyItemBinding binding_expressionLayout = NumerologyItemBinding.bind(expressionLayout);

      id = R.id.lifePathLayout;
      // Follows the same include pattern as expressionLayout. lifePathLayout and lifepath are
      // separate ids, each resolving to its own view.
      View lifePathLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifePathLayout == null) {
        break missingId;
      }
      NumerologyItemBinding binding_lifePathLayout = NumerologyItemBinding.bind(lifePathLayout);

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

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.personalityLayout;
      View personalityLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalityLayout == null) {
        break missingId;
      }
      NumerologyItemBinding binding_personalityLayout = NumerologyItemBinding.bind(personalityLayout);

      id = R.id.personalityNumber;
      TextView personalityNumber = ViewBindings.findChildViewById(rootView, id);
      if (personalityNumber == null) {
        break missingId;
      }

      id = R.id.soulUrge;
      TextView soulUrge = ViewBindings.findChildViewById(rootView, id);
      if (soulUrge == null) {
        break missingId;
      }

      id = R.id.subCnscious;
      TextView subCnscious = ViewBindings.findChildViewById(rootView, id);
      if (subCnscious == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so bind must receive this layout's root; any other
      // view type throws ClassCastException here.
      return new FragmentBasicNumerologyDetailsBinding((NestedScrollView) rootView, cardChallenge,
          cardExpress, cardSoul, cardSub, cardpersional, challenge, expression,
          binding_expressionLayout, binding_lifePathLayout, lifepath, loader, main,
          binding_personalityLayout, personalityNumber, soulUrge, subCnscious);
    }
    // Resolves the remembered id to its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
