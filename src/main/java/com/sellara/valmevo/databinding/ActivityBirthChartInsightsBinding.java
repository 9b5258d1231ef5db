/*
 * Gives typed access to the views of the activity_birth_chart_insights layout: an arrow image, a
 * ComposeView loader, a RecyclerView, a title text and a top fade view. Both inflate overloads
 * build the view tree and then hand it to bind. bind resolves every required ID and either returns
 * a binding with all fields filled or throws, naming the first ID it could not find. getRoot
 * returns the ConstraintLayout at the top of that tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityBirthChartInsightsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is reached only through getRoot, so callers
   * get it typed as ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ComposeView loader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View topFadeView;

  private ActivityBirthChartInsightsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ComposeView loader, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull View topFadeView) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loader = loader;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.topFadeView = topFadeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthChartInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: the layout's root LayoutParams are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthChartInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply LayoutParams, but attaching is left to the next step.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_birth_chart_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthChartInsightsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // ID that failed. For example, if arrow is found but loader is not, the exception names
    // loader.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.loader;
      ComposeView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topFadeView;
      View topFadeView = ViewBindings.findChildViewById(rootView, id);
      if (topFadeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // all five children were found.
      return new ActivityBirthChartInsightsBinding((ConstraintLayout) rootView, arrow, loader,
          recyclerView, titleText, topFadeView);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
