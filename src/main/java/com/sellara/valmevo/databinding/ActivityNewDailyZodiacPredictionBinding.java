/*
 * Holds final, non-null references to the twelve named views of the
 * activity_new_daily_zodiac_prediction layout, plus its LinearLayout root. Either inflate builds
 * the view tree and passes it to bind, or a caller passes an already inflated tree to bind
 * directly. bind looks up each id below the root in a fixed order. It either returns a complete
 * binding or throws an exception naming the first id it could not find. Nothing is shared or
 * changed after construction, so a binding stays valid for as long as the view tree it wraps.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_new_daily_zodiac_prediction: the daily horoscope screen (sign pager, day tabs,
 * prediction cards in parent / newParent).
 */
public final class ActivityNewDailyZodiacPredictionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yesterday;

  @NonNull
  public final TextView today;

  @NonNull
  public final TextView tomorrow;

  /**
   * one, two and three are typed as plain View, so any widget with these ids is accepted, and
   * widget-specific calls on them need a cast.
   */
  @NonNull
  public final View one;

  @NonNull
  public final View two;

  @NonNull
  public final View three;

  @NonNull
  public final TextView details;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout newParent;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView arrow;

  /**
   * Private so that bind is the only way to build one, which keeps every field non-null.
   */
  private ActivityNewDailyZodiacPredictionBinding(@NonNull LinearLayout rootView, @NonNull TextView yesterday, @NonNull TextView today, @NonNull TextView tomorrow, @NonNull View one, @NonNull View two, @NonNull View three, @NonNull TextView details, @NonNull LinearLayout parent, @NonNull LinearLayout newParent, @NonNull ProgressBar loader, @NonNull TextView titleText, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.yesterday = yesterday;
    this.today = today;
    this.tomorrow = tomorrow;
    this.one = one;
    this.two = two;
    this.three = three;
    this.details = details;
    this.parent = parent;
    this.newParent = newParent;
    this.loader = loader;
    this.titleText = titleText;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDailyZodiacPredictionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDailyZodiacPredictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not the parent,
    // while parent's layout params still apply. With attachToParent true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_new_daily_zodiac_prediction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDailyZodiacPredictionBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.yesterday;
      TextView yesterday = ViewBindings.findChildViewById(rootView, id);
      if (yesterday == null) {
        break missingId;
      }

      id = R.id.today;
      TextView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.tomorrow;
      TextView tomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tomorrow == null) {
        break missingId;
      }

      id = R.id.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.three;
      View three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.newParent;
      LinearLayout newParent = ViewBindings.findChildViewById(rootView, id);
      if (newParent == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root cast comes after all child lookups, so a root that is not a LinearLayout throws
      // ClassCastException only once every id has been found.
      return new ActivityNewDailyZodiacPredictionBinding((LinearLayout) rootView, yesterday, today, tomorrow, one, two, three, details, parent, newParent, loader, titleText, arrow);
    }
    // getResourceName returns the full name, for example "<package>:id/details", so a layout edit
    // that drops or renames an id fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
