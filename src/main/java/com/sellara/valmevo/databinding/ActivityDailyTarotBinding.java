/*
 * Holds the root ConstraintLayout of activity_daily_tarot together with a CardView, an ImageView
 * and a TextView found inside it; inflate builds the tree and hands it to bind, which checks the
 * three ids before constructing.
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
 * Binding for activity_daily_tarot: the face-down daily card and the proceed button.
 */
public final class ActivityDailyTarotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the capital letter of its id, R.id.Card, as used in bind.
   */
  @NonNull
  public final CardView Card;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final TextView proceed;

  private ActivityDailyTarotBinding(@NonNull ConstraintLayout rootView, @NonNull CardView Card,
      @NonNull ImageView cardImg, @NonNull TextView proceed) {
    this.rootView = rootView;
    this.Card = Card;
    this.cardImg = cardImg;
    this.proceed = proceed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTarotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTarotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_daily_tarot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in field order; only the first missing one is reported.
   */
  @NonNull
  public static ActivityDailyTarotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // For example, if Card is found but cardImg is not, the block exits with id equal to
      // R.id.cardImg, and proceed is never looked up.
      id = R.id.Card;
      CardView Card = ViewBindings.findChildViewById(rootView, id);
      if (Card == null) {
        break missingId;
      }

      id = R.id.cardImg;
      ImageView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.proceed;
      TextView proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      // The root is cast only here, after all three children resolved.
      return new ActivityDailyTarotBinding((ConstraintLayout) rootView, Card, cardImg, proceed);
    }
    // Converts the saved id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
