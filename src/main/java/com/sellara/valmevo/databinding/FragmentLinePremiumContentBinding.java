/*
 * Gives typed references to the views of the fragment_line_premium_content layout. Either inflate
 * overload builds the view tree and passes its root to bind, and bind can also be called directly
 * on a tree inflated elsewhere. bind looks up ten child views by id and creates the binding only
 * when all of them are found; otherwise it throws before any instance exists, so callers never
 * receive one with a null field. All fields are final and set once, so the object only caches the
 * results of those lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentLinePremiumContentBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout. bind casts the root it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView planetName;

  @NonNull
  public final ImageView premiumImg;

  @NonNull
  public final TextView titleDesc;

  @NonNull
  public final View view1;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentLinePremiumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentContainer, @NonNull NestedScrollView contentScroll,
      @NonNull ImageView crossImg, @NonNull ConstraintLayout headerContainer,
      @NonNull ProgressBar loader, @NonNull ImageView locationIcon,
      @NonNull TextView planetName, @NonNull ImageView premiumImg, @NonNull TextView titleDesc,
      @NonNull View view1) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentScroll = contentScroll;
    this.crossImg = crossImg;
    this.headerContainer = headerContainer;
    this.loader = loader;
    this.locationIcon = locationIcon;
    this.planetName = planetName;
    this.premiumImg = premiumImg;
    this.titleDesc = titleDesc;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinePremiumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so the root's
    // layout_ attributes are not applied and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinePremiumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attach is always
    // false. Inflating with true would return the parent instead of the layout root, and bind
    // needs the root. A true attachToParent therefore requires a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_line_premium_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinePremiumContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before it checks for null, so a break leaves id naming the view that
    // failed. For example, if loader and planet_name are both absent, the checks stop at loader
    // and the later views are never searched.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      // Field names are camel case while some ids use underscores, for example cross_img backs
      // crossImg and view_1 backs view1. Search the layout by id, not by field name.
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.planet_name;
      TextView planetName = ViewBindings.findChildViewById(rootView, id);
      if (planetName == null) {
        break missingId;
      }

      id = R.id.premiumImg;
      ImageView premiumImg = ViewBindings.findChildViewById(rootView, id);
      if (premiumImg == null) {
        break missingId;
      }

      id = R.id.title_desc;
      TextView titleDesc = ViewBindings.findChildViewById(rootView, id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Requires the given root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all ten lookups have succeeded.
      return new FragmentLinePremiumContentBinding((ConstraintLayout) rootView, contentContainer,
          contentScroll, crossImg, headerContainer, loader, locationIcon, planetName, premiumImg,
          titleDesc, view1);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // name, so the message ends in something like id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
