/*
 * Gives typed, non-null references to the views of the activity_matching_house_overlays layout, so
 * each is found once rather than by repeated lookups. Both inflate methods build the view tree and
 * hand it to bind, and a caller that already has an inflated tree can call bind directly. bind
 * looks up six children by ID in a fixed order and throws on the first one it cannot find, so any
 * instance it returns holds every child plus the root.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityMatchingHouseOverlaysBinding implements ViewBinding {
  /**
   * The layout's top view, reached only through getRoot; the public fields hold its children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final LinearLayout filterTags;

  @NonNull
  public final ImageView fullImg;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView titleText;

  private ActivityMatchingHouseOverlaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull HorizontalScrollView filterScroll,
      @NonNull LinearLayout filterTags, @NonNull ImageView fullImg,
      @NonNull RecyclerView recycleView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.filterScroll = filterScroll;
    this.filterTags = filterTags;
    this.fullImg = fullImg;
    this.recycleView = recycleView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchingHouseOverlaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingHouseOverlaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given. The parent still supplies the root's layout
    // params, and the returned view stays the layout root rather than the parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.activity_matching_house_overlays, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; true with a null parent fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingHouseOverlaysBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing the result. A null result breaks out of this
    // labeled block and skips the return, so the throw below names the exact view that was absent.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.filterScroll;
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.filterTags;
      LinearLayout filterTags = ViewBindings.findChildViewById(rootView, id);
      if (filterTags == null) {
        break missingId;
      }

      id = R.id.fullImg;
      ImageView fullImg = ViewBindings.findChildViewById(rootView, id);
      if (fullImg == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityMatchingHouseOverlaysBinding((ConstraintLayout) rootView, arrow,
          filterScroll, filterTags, fullImg, recycleView, titleText);
    }
    // Turns the numeric ID into its package:type/name resource name, so a missing recycleView is
    // reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
