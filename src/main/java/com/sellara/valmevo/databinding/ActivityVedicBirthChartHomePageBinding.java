/*
 * Binds activity_vedic_birth_chart_home_page, whose root is a NestedScrollView, to six typed child
 * views: two CardViews, two LinearLayouts, a Spinner and a TextView. inflate creates the tree and
 * hands it to bind. bind looks up each id below the root in field order and builds the binding
 * only when all six are found; otherwise it throws with the first missing id. The fields are final
 * and set once, so the binding adds no state of its own.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityVedicBirthChartHomePageBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, so getRoot returns that type, and callers that set it as
   * content view get the scroll container.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardtocheck;

  @NonNull
  public final CardView detailBtn;

  @NonNull
  public final LinearLayout linearData;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final LinearLayout spinnerLayout;

  @NonNull
  public final TextView txt;

  /**
   * Private so that bind is the only way to build one, which keeps every field non-null.
   */
  private ActivityVedicBirthChartHomePageBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardtocheck, @NonNull CardView detailBtn, @NonNull LinearLayout linearData,
      @NonNull Spinner spinner, @NonNull LinearLayout spinnerLayout, @NonNull TextView txt) {
    this.rootView = rootView;
    this.cardtocheck = cardtocheck;
    this.detailBtn = detailBtn;
    this.linearData = linearData;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.txt = txt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVedicBirthChartHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVedicBirthChartHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_vedic_birth_chart_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVedicBirthChartHomePageBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.cardtocheck;
      CardView cardtocheck = ViewBindings.findChildViewById(rootView, id);
      if (cardtocheck == null) {
        break missingId;
      }

      id = R.id.detailBtn;
      CardView detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.linearData;
      LinearLayout linearData = ViewBindings.findChildViewById(rootView, id);
      if (linearData == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerLayout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a NestedScrollView
      // throws ClassCastException here.
      return new ActivityVedicBirthChartHomePageBinding((NestedScrollView) rootView, cardtocheck,
          detailBtn, linearData, spinner, spinnerLayout, txt);
    }
    // Reports the full resource name, for example "<package>:id/spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
