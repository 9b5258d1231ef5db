/*
 * Binds the activity_moon_calculator layout, whose ConstraintLayout root must hold a CalendarView
 * with id calendar and a TextView with id date_view. inflate builds the tree and hands the root to
 * bind, which throws a NullPointerException naming the first id it cannot find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityMoonCalculatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final TextView dateView;

  private ActivityMoonCalculatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendar, @NonNull TextView dateView) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoonCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoonCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root rather than the parent;
    // attaching is done by hand only when asked.
    View root = inflater.inflate(R.layout.activity_moon_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoonCalculatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // calendar is looked up first, so if both views are missing, the error names calendar.
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The layout id date_view maps to the field dateView.
      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      return new ActivityMoonCalculatorBinding((ConstraintLayout) rootView, calendar, dateView);
    }
    // Reached only after a break, with id holding the failed lookup; for example, a missing
    // date_view yields a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
