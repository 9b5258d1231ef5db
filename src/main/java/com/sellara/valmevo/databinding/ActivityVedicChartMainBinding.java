/*
 * Binds activity_vedic_chart_main: a LinearLayout root holding a TabLayout and a ViewPager.
 * inflate creates the tree and passes it to bind. bind returns a binding only when both views are
 * found below the root, and otherwise throws with the missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class ActivityVedicChartMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pageViewer;

  @NonNull
  public final TabLayout pageTabs;

  private ActivityVedicChartMainBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pageViewer, @NonNull TabLayout pageTabs) {
    this.rootView = rootView;
    this.pageViewer = pageViewer;
    this.pageTabs = pageTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVedicChartMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVedicChartMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vedic_chart_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVedicChartMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pageTabs is looked up before pageViewer, the reverse of the field and constructor order,
      // so if both are missing the error names pageTabs.
      id = R.id.pageTabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.pageViewer;
      ViewPager pageViewer = ViewBindings.findChildViewById(rootView, id);
      if (pageViewer == null) {
        break missingId;
      }

      // The constructor takes pageViewer before pageTabs, so the argument order here differs from
      // the lookup order above.
      return new ActivityVedicChartMainBinding((LinearLayout) rootView, pageViewer, pageTabs);
    }
    // Builds a message such as "Missing required view with ID: <package>:id/pageTabs".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
