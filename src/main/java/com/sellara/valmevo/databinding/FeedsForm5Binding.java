/*
 * Gives typed access to the feeds_form_5 layout: a CardView root holding a ViewPager, two
 * LinearLayouts, a close ImageView and a FloatingActionButton. inflate builds the tree, and bind
 * checks that all five children exist before wrapping them. Callers keep the returned object and
 * work through its fields. The holder only stores references and sets no listeners, adapters or
 * state on the views.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sellara.valmevo.R;

public final class FeedsForm5Binding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * FloatingActionButton comes from the Material Components library, so the layout must use that
   * class or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final FloatingActionButton arrowNext;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final LinearLayout indicator;

  /**
   * This is androidx.viewpager's ViewPager, so code that fills it uses that class's PagerAdapter
   * API.
   */
  @NonNull
  public final ViewPager viewPager;

  private FeedsForm5Binding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull FloatingActionButton arrowNext, @NonNull ImageView close,
      @NonNull LinearLayout divider, @NonNull LinearLayout indicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.arrowNext = arrowNext;
    this.close = close;
    this.divider = divider;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsForm5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsForm5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the CardView itself. A parent passed here only lends
    // layout params until addView runs, and attachToParent true needs that parent to be non-null.
    View root = inflater.inflate(R.layout.feeds_form_5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsForm5Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow field order: arrowNext, close, divider, indicator, viewPager. For example,
      // with only viewPager missing, four lookups succeed before the block exits with
      // R.id.viewPager in id.
      id = R.id.arrowNext;
      FloatingActionButton arrowNext = ViewBindings.findChildViewById(rootView, id);
      if (arrowNext == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicator;
      LinearLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must itself be a CardView. Otherwise a
      // ClassCastException is thrown here instead of the missing-view message.
      return new FeedsForm5Binding((androidx.cardview.widget.CardView) rootView, arrowNext, close,
          divider, indicator, viewPager);
    }
    // Only reached through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
