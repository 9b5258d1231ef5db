/*
 * Holds typed references to the activity_common_all_pages_collapsed_class layout: a
 * CoordinatorLayout root plus ten child views. Callers either use inflate, which inflates the
 * layout and hands its root to bind, or call bind directly on a view they already inflated. bind
 * looks up each child id in turn and builds the instance only when all ten are present; otherwise
 * it throws, naming the first missing id. The fields are final and set once, so a binding always
 * points at the same view tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>activity_common_all_pages_collapsed_class.xml</b>
 * */

public final class ActivityCommonAllPagesCollapsedClassBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and exposed through getRoot; bind casts it to
   * CoordinatorLayout, so a root of any other type fails there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView collapsedImg;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView expandedTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind, which has already checked every child argument
   * against null.
   */
  private ActivityCommonAllPagesCollapsedClassBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView collapsedImg,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView expandedTitle,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recycleView,
      @NonNull ImageView titleIcon,
      @NonNull TextView titleText,
      @NonNull Toolbar toolbar,
      @NonNull View view1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsedImg = collapsedImg;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.expandedTitle = expandedTitle;
    this.nestedScrollView = nestedScrollView;
    this.recycleView = recycleView;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.view1 = view1;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
   * coordinator-specific calls without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no parent layout params and is returned unattached for the
   * caller to place.
   */
  @NonNull
  public static ActivityCommonAllPagesCollapsedClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonAllPagesCollapsedClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout params
    // for the root. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_common_all_pages_collapsed_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonAllPagesCollapsedClassBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so when a lookup returns null and the block is
    // left, id still names that first missing view and later ids are never checked. For example,
    // if appBarLayout and collapsedImg resolve but collapsingToolbarLayout does not, id holds
    // R.id.collapsingToolbarLayout at the break.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsedImg;
      ImageView collapsedImg = ViewBindings.findChildViewById(rootView, id);
      if (collapsedImg == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.expandedTitle;
      TextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast comes last, after every child
      // check.
      return new ActivityCommonAllPagesCollapsedClassBinding((CoordinatorLayout) rootView, appBarLayout, collapsedImg, collapsingToolbarLayout, expandedTitle, nestedScrollView, recycleView, titleIcon, titleText, toolbar, view1);
    }
    // getResourceName turns the int id into its package:type/entry name, so the exception message
    // names the view instead of giving a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
