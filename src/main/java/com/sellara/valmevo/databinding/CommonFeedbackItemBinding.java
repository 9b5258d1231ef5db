/*
 * Gives typed access to the nine required views of one feedback card layout: a ConstraintLayout
 * named feed, the TextView feedHead, five ImageViews, a CardView and a TextView named thanks. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds each child by id in
 * a fixed order and either builds the holder or throws, naming the first missing id. No public
 * field of a built holder is ever null.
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

public final class CommonFeedbackItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout feed;

  @NonNull
  public final TextView feedHead;

  /**
   * feedImg1 to feedImg5 are separate fields, looked up by feed_img_1 through feed_img_5, and all
   * five must exist for bind to succeed.
   */
  @NonNull
  public final ImageView feedImg1;

  @NonNull
  public final ImageView feedImg2;

  @NonNull
  public final ImageView feedImg3;

  @NonNull
  public final ImageView feedImg4;

  @NonNull
  public final ImageView feedImg5;

  @NonNull
  public final CardView feedbackCard;

  @NonNull
  public final TextView thanks;

  private CommonFeedbackItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout feed,
      @NonNull TextView feedHead, @NonNull ImageView feedImg1, @NonNull ImageView feedImg2,
      @NonNull ImageView feedImg3, @NonNull ImageView feedImg4, @NonNull ImageView feedImg5,
      @NonNull CardView feedbackCard, @NonNull TextView thanks) {
    this.rootView = rootView;
    this.feed = feed;
    this.feedHead = feedHead;
    this.feedImg1 = feedImg1;
    this.feedImg2 = feedImg2;
    this.feedImg3 = feedImg3;
    this.feedImg4 = feedImg4;
    this.feedImg5 = feedImg5;
    this.feedbackCard = feedbackCard;
    this.thanks = thanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built for parent without
    // adding it. The root is added only on request, and then parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.common_feedback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFeedbackItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in constructor-argument order and stop at the first null, so only one
    // missing id is ever reported. For example, if feed, feed_head, feed_img_1 and feed_img_2 are
    // found but feed_img_3 is not, id holds feed_img_3's id at the throw, and the four later
    // lookups never run.
    missingId: {
      id = R.id.feed;
      ConstraintLayout feed = ViewBindings.findChildViewById(rootView, id);
      if (feed == null) {
        break missingId;
      }

      id = R.id.feed_head;
      TextView feedHead = ViewBindings.findChildViewById(rootView, id);
      if (feedHead == null) {
        break missingId;
      }

      id = R.id.feed_img_1;
      ImageView feedImg1 = ViewBindings.findChildViewById(rootView, id);
      if (feedImg1 == null) {
        break missingId;
      }

      id = R.id.feed_img_2;
      ImageView feedImg2 = ViewBindings.findChildViewById(rootView, id);
      if (feedImg2 == null) {
        break missingId;
      }

      id = R.id.feed_img_3;
      ImageView feedImg3 = ViewBindings.findChildViewById(rootView, id);
      if (feedImg3 == null) {
        break missingId;
      }

      id = R.id.feed_img_4;
      ImageView feedImg4 = ViewBindings.findChildViewById(rootView, id);
      if (feedImg4 == null) {
        break missingId;
      }

      id = R.id.feed_img_5;
      ImageView feedImg5 = ViewBindings.findChildViewById(rootView, id);
      if (feedImg5 == null) {
        break missingId;
      }

      id = R.id.feedback_card;
      CardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }

      id = R.id.thanks;
      TextView thanks = ViewBindings.findChildViewById(rootView, id);
      if (thanks == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new CommonFeedbackItemBinding((ConstraintLayout) rootView, feed, feedHead, feedImg1,
          feedImg2, feedImg3, feedImg4, feedImg5, feedbackCard, thanks);
    }
    // getResourceName turns the numeric id back into its resource name, so the message tells which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
