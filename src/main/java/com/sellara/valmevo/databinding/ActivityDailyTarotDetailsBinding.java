/*
 * Wraps activity_daily_tarot_details, whose root is a LinearLayout, and exposes eight child views,
 * among them a GridView and a nested LinearLayout. inflate inflates the layout and then calls
 * bind. bind resolves each id and either builds the binding with all eight views or throws a
 * NullPointerException naming the first absent id, so a partly bound object is never returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_daily_tarot_details: the daily card's image, name, keywords, affirmation and
 * description.
 */
public final class ActivityDailyTarotDetailsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the given root to it; getRoot returns the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView affirmations;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView description;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  /**
   * A LinearLayout found below the root, distinct from rootView even though the two share a type.
   */
  @NonNull
  public final LinearLayout newKeyword;

  @NonNull
  public final TextView txtReading;

  /**
   * Reached only from bind, which passes the root and the eight children in this order.
   */
  private ActivityDailyTarotDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView affirmations, @NonNull ImageView arrow, @NonNull TextView description,
      @NonNull GridView gridView, @NonNull ImageView img, @NonNull TextView name,
      @NonNull LinearLayout newKeyword, @NonNull TextView txtReading) {
    this.rootView = rootView;
    this.affirmations = affirmations;
    this.arrow = arrow;
    this.description = description;
    this.gridView = gridView;
    this.img = img;
    this.name = name;
    this.newKeyword = newKeyword;
    this.txtReading = txtReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyTarotDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller gets a detached root and adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyTarotDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params here; the later addView needs it to be
    // non-null when attachToParent is true, and bind runs after that attach.
    View root = inflater.inflate(R.layout.activity_daily_tarot_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in field order; only the first missing one is reported.
   */
  @NonNull
  public static ActivityDailyTarotDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.affirmations;
      TextView affirmations = ViewBindings.findChildViewById(rootView, id);
      if (affirmations == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newKeyword;
      LinearLayout newKeyword = ViewBindings.findChildViewById(rootView, id);
      if (newKeyword == null) {
        break missingId;
      }

      // The id is in snake case, txt_reading, while the field is txtReading.
      id = R.id.txt_reading;
      TextView txtReading = ViewBindings.findChildViewById(rootView, id);
      if (txtReading == null) {
        break missingId;
      }

      // All eight lookups passed; a root that is not a LinearLayout fails this cast with
      // ClassCastException instead of the missing-view error.
      return new ActivityDailyTarotDetailsBinding((LinearLayout) rootView, affirmations, arrow,
          description, gridView, img, name, newKeyword, txtReading);
    }
    // id still holds the value set just before the failed lookup, for example R.id.gridView if
    // affirmations, arrow and description resolved but gridView did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
