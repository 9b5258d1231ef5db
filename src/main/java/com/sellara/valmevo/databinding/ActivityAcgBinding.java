/*
 * Builds the map screen's binding in two steps: inflate creates the view tree from the layout
 * without attaching it, then bind resolves eight views by id, including the custom AcgMapView, and
 * throws NullPointerException if any is absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;
import com.sellara.valmevo.astrocartography.view.AcgMapView;

/**
 * Holds typed references to the child views of R.layout.activity_acg (the astro-cartography map
 * screen) and its root. Every field is set once in the constructor and is never null after bind
 * returns.
 */
public final class ActivityAcgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AcgMapView acgMap;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ProgressBar chatLoader;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView topLocationsBtn;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private ActivityAcgBinding(@NonNull FrameLayout rootView, @NonNull AcgMapView acgMap,
      @NonNull ImageView backImg, @NonNull ProgressBar chatLoader, @NonNull ImageView chatIcon,
      @NonNull ProgressBar loader, @NonNull TextView profileName, @NonNull ImageView settingsIcon,
      @NonNull TextView topLocationsBtn) {
    this.rootView = rootView;
    this.acgMap = acgMap;
    this.backImg = backImg;
    this.chatLoader = chatLoader;
    this.chatIcon = chatIcon;
    this.loader = loader;
    this.profileName = profileName;
    this.settingsIcon = settingsIcon;
    this.topLocationsBtn = topLocationsBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcgBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout_ attributes get no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so the returned view is the layout root,
    // not the parent; a true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_acg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcgBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with id still set to its id, so only that one is reported.
    int id;
    missingId: {
      // The snake_case id acg_map maps to the camelCase field acgMap. The lookup is generic, so a
      // view of another class under this id fails with ClassCastException at this assignment
      // rather than returning null.
      id = R.id.acg_map;
      AcgMapView acgMap = ViewBindings.findChildViewById(rootView, id);
      if (acgMap == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      // Lookups run in this fixed order: if both chat_loader and loader were absent, only
      // chat_loader would be reported.
      id = R.id.chat_loader;
      ProgressBar chatLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatLoader == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.top_locations_btn;
      TextView topLocationsBtn = ViewBindings.findChildViewById(rootView, id);
      if (topLocationsBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityAcgBinding((FrameLayout) rootView, acgMap, backImg, chatLoader, chatIcon,
          loader, profileName, settingsIcon, topLocationsBtn);
    }
    // getResourceName turns the int id into package:id/name text for the exception message, for
    // example ending in :id/top_locations_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
