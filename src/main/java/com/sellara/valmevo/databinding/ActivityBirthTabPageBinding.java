/*
 * Gives typed access to the views of the activity_birth_tab_page layout: an arrow image, a
 * ProgressBar loader, a ViewPager, a TabLayout and a title text. inflate creates the tree from the
 * layout, and bind checks it child by child. A binding is returned only when all five views exist.
 * Otherwise the lookup stops at the first absent ID and a NullPointerException carries that ID's
 * resource name. The fields are final, so a binding always points at the tree it was built from.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class ActivityBirthTabPageBinding implements ViewBinding {
  /**
   * Root of the tree. It is exposed through getRoot only, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ViewPager pageViewer;

  /**
   * for tabs
   */
  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView titleText;

  private ActivityBirthTabPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ProgressBar loader, @NonNull ViewPager pageViewer, @NonNull TabLayout tablayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.loader = loader;
    this.pageViewer = pageViewer;
    this.tablayout = tablayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthTabPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The views come back detached and without
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthTabPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here, and attachment happens below. attachToParent
    // true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_birth_tab_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthTabPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order arrow, loader, pageViewer, tablayout, title_text. If both
    // pageViewer and title_text are absent, the message names pageViewer, because the block exits
    // at the first miss.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.pageViewer;
      ViewPager pageViewer = ViewBindings.findChildViewById(rootView, id);
      if (pageViewer == null) {
        break missingId;
      }

      // tablayout and pageViewer are found independently. Nothing in this class connects the tabs
      // to the pager.
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is any other ViewGroup type.
      return new ActivityBirthTabPageBinding((ConstraintLayout) rootView, arrow, loader, pageViewer,
          tablayout, titleText);
    }
    // Reached only by a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
