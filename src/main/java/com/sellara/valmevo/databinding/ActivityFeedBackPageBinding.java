/*
 * Maps the feedback page layout to typed fields under a ConstraintLayout root: an arrow ImageView,
 * two TextViews, a submit Button and three EditText inputs. inflate creates the tree and calls
 * bind. bind checks all seven ids in order and builds the binding only when each resolves;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sellara.valmevo.R;

/**
 * Typed references to the views of activity_feed_back_page.
 */
public final class ActivityFeedBackPageBinding implements ViewBinding {
  /**
   * Private root, exposed as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView subText;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText userMailId;

  @NonNull
  public final EditText userMessage;

  @NonNull
  public final EditText userName;

  /**
   * Only bind calls this, with all seven children already null-checked.
   */
  private ActivityFeedBackPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow, @NonNull TextView subText, @NonNull Button submit, @NonNull TextView titleText, @NonNull EditText userMailId, @NonNull EditText userMessage, @NonNull EditText userName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.subText = subText;
    this.submit = submit;
    this.titleText = titleText;
    this.userMailId = userMailId;
    this.userMessage = userMessage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView attaches the root only when
    // asked; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_feed_back_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break leaves the first missing view's id. For example,
    // with userMailId absent, id is R.id.userMailId, and userMessage and userName are never
    // searched.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userMailId;
      EditText userMailId = ViewBindings.findChildViewById(rootView, id);
      if (userMailId == null) {
        break missingId;
      }

      id = R.id.userMessage;
      EditText userMessage = ViewBindings.findChildViewById(rootView, id);
      if (userMessage == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all seven children are found.
      return new ActivityFeedBackPageBinding((ConstraintLayout) rootView, arrow, subText, submit, titleText, userMailId, userMessage, userName);
    }
    // Resolves the stored id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
