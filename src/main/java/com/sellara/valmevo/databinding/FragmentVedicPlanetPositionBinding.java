/*
 * Holds typed references to the views of the fragment_vedic_planet_position layout, which starts
 * with a NestedScrollView. The inflate overloads create that view tree and pass it to bind. bind
 * checks eight ids in order and, when all are present, stores them with the root through the
 * private constructor. The object keeps no other state: fields are final, and getRoot returns the
 * root view. A missing id makes bind throw, naming that id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentVedicPlanetPositionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  /**
   * A RecyclerView; this binding only holds the reference, and the list's contents are supplied by
   * whatever code uses it.
   */
  @NonNull
  public final RecyclerView planetDegreeList;

  @NonNull
  public final TextView titleText;

  /**
   * Private; bind is the only caller, and it passes a view only after checking it is not null.
   */
  private FragmentVedicPlanetPositionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentView, @NonNull TextView descriptionText,
      @NonNull ProgressBar loader, @NonNull LinearLayout nextHint, @NonNull ImageView nextHintArrow,
      @NonNull TextView nextHintText, @NonNull RecyclerView planetDegreeList,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.descriptionText = descriptionText;
    this.loader = loader;
    this.nextHint = nextHint;
    this.nextHintArrow = nextHintArrow;
    this.nextHintText = nextHintText;
    this.planetDegreeList = planetDegreeList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the root view handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentVedicPlanetPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root free for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVedicPlanetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when parent is given; parent
    // then only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_vedic_planet_position, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicPlanetPositionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Setting id first means a break leaves id on the failing view; if contentView is absent,
      // none of the other seven lookups run.
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.next_hint;
      LinearLayout nextHint = ViewBindings.findChildViewById(rootView, id);
      if (nextHint == null) {
        break missingId;
      }

      id = R.id.next_hint_arrow;
      ImageView nextHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextHintArrow == null) {
        break missingId;
      }

      id = R.id.next_hint_text;
      TextView nextHintText = ViewBindings.findChildViewById(rootView, id);
      if (nextHintText == null) {
        break missingId;
      }

      id = R.id.planetDegreeList;
      RecyclerView planetDegreeList = ViewBindings.findChildViewById(rootView, id);
      if (planetDegreeList == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All eight views exist. The cast requires rootView to be a NestedScrollView; otherwise a
      // ClassCastException is thrown.
      return new FragmentVedicPlanetPositionBinding((NestedScrollView) rootView, contentView,
          descriptionText, loader, nextHint, nextHintArrow, nextHintText, planetDegreeList,
          titleText);
    }
    // Only a break gets here; for a missing titleText the message would end with id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
