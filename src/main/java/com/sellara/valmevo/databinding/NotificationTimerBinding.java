/*
 * Collects the six views of the notification_timer layout, including a Chronometer under a
 * RelativeLayout root, into final typed fields. The inflate overloads create the view tree and
 * pass its root to bind, and bind can also wrap a tree inflated elsewhere. bind resolves every
 * child in a fixed order and throws at the first ID it cannot find, so a returned instance always
 * has all six views.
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

public final class NotificationTimerBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts whatever root it receives to RelativeLayout.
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

  private NotificationTimerBinding(@NonNull RelativeLayout rootView,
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
  public static NotificationTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the layout parameters, but the inflater itself never
    // attaches the view.
    View root = inflater.inflate(R.layout.notification_timer, parent, false);
    // A null parent combined with true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order timerBlock, timerBody, timerChronometer, timerLabel,
    // timerTextBlock, timerTitle. If timerChronometer is absent, the break leaves id equal to
    // R.id.timerChronometer, and the last three are never searched.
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

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even after
      // all six children were found.
      return new NotificationTimerBinding((RelativeLayout) rootView, timerBlock, timerBody,
          timerChronometer, timerLabel, timerTextBlock, timerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message ends with the resource name of the first missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
