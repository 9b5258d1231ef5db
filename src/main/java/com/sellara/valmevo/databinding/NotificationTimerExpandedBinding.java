/*
 * Wraps the notification_timer_expanded layout in final typed fields: a RelativeLayout root with
 * two LinearLayout blocks, three TextViews and a Chronometer. It mirrors NotificationTimerBinding
 * field for field but inflates its own layout. Every path into the class passes through bind,
 * which either finds all six children or throws before any instance exists.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NotificationTimerExpandedBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is typed as RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout timerBlock;

  @NonNull
  public final TextView timerBody;

  @NonNull
  public final Chronometer timerChronometer;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final LinearLayout timerTextBlock;

  @NonNull
  public final TextView timerTitle;

  private NotificationTimerExpandedBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout timerBlock, @NonNull TextView timerBody,
      @NonNull Chronometer timerChronometer, @NonNull TextView timerLabel,
      @NonNull LinearLayout timerTextBlock, @NonNull TextView timerTitle) {
    this.rootView = rootView;
    this.timerBlock = timerBlock;
    this.timerBody = timerBody;
    this.timerChronometer = timerChronometer;
    this.timerLabel = timerLabel;
    this.timerTextBlock = timerTextBlock;
    this.timerTitle = timerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTimerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: no parent is used and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTimerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater never attaches the view; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.notification_timer_expanded, parent, false);
    // Calling with true and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTimerExpandedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out with id set to the view just searched for. The thrown message
    // therefore points at one specific ID rather than reporting a general failure, and views later
    // in the order are skipped.
    missingId: {
      id = R.id.timerBlock;
      LinearLayout timerBlock = ViewBindings.findChildViewById(rootView, id);
      if (timerBlock == null) {
        break missingId;
      }

      id = R.id.timerBody;
      TextView timerBody = ViewBindings.findChildViewById(rootView, id);
      if (timerBody == null) {
        break missingId;
      }

      id = R.id.timerChronometer;
      Chronometer timerChronometer = ViewBindings.findChildViewById(rootView, id);
      if (timerChronometer == null) {
        break missingId;
      }

      id = R.id.timerLabel;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      id = R.id.timerTextBlock;
      LinearLayout timerTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (timerTextBlock == null) {
        break missingId;
      }

      id = R.id.timerTitle;
      TextView timerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timerTitle == null) {
        break missingId;
      }

      // Reached only when none of the six lookups returned null.
      return new NotificationTimerExpandedBinding((RelativeLayout) rootView, timerBlock, timerBody,
          timerChronometer, timerLabel, timerTextBlock, timerTitle);
    }
    // The numeric ID is turned back into its resource name, so a missing timerLabel gives a
    // message ending in id/timerLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
