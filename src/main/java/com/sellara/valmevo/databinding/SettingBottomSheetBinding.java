/*
 * Binds the setting_bottom_sheet layout, exposing eleven child views as public final fields: cards
 * and layouts, close and settings icons, a progress loader, title and reset texts, a tab strip, a
 * ViewPager2 and a plain divider-like view. inflate builds the tree from the layout resource and
 * passes its root to bind. bind resolves every child id one after another and constructs the
 * binding only if all of them are present. The first absent id ends the search and is reported by
 * resource name in a NullPointerException. The binding stores only references, so the views'
 * lifetime stays with whatever hierarchy holds the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class SettingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout applyCard;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final ConstraintLayout llUpastrod;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TabLayout tablayouts;

  @NonNull
  public final TextView txtReset;

  /**
   * Typed as a plain View, so any widget class carrying the view_1 id satisfies this binding.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager;

  private SettingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout applyCard, @NonNull ImageView closeButton,
      @NonNull LinearLayout llSetting, @NonNull ConstraintLayout llUpastrod,
      @NonNull ProgressBar loader, @NonNull ImageView settingsIcon,
      @NonNull TextView settingsTitle, @NonNull TabLayout tablayouts, @NonNull TextView txtReset,
      @NonNull View view1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.applyCard = applyCard;
    this.closeButton = closeButton;
    this.llSetting = llSetting;
    this.llUpastrod = llUpastrod;
    this.loader = loader;
    this.settingsIcon = settingsIcon;
    this.settingsTitle = settingsTitle;
    this.tablayouts = tablayouts;
    this.txtReset = txtReset;
    this.view1 = view1;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so nothing is attached and the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than parent depends on attach being false here; the manual
    // addView that follows needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.setting_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The eleven lookups run in field order; a null at any step jumps past the constructor call to
    // the exception, so later ids are never checked once one is absent.
    missingId: {
      id = R.id.apply_card;
      LinearLayout applyCard = ViewBindings.findChildViewById(rootView, id);
      if (applyCard == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // findChildViewById infers its return type from this assignment, so a view with this id but
      // a class other than ConstraintLayout fails with ClassCastException here rather than with
      // the missing-view message.
      id = R.id.ll_upastrod;
      ConstraintLayout llUpastrod = ViewBindings.findChildViewById(rootView, id);
      if (llUpastrod == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.tablayouts;
      // Like every typed lookup here, this relies on the view with the tablayouts id being a
      // TabLayout or subclass; the null check only covers an absent id.
      TabLayout tablayouts = ViewBindings.findChildViewById(rootView, id);
      if (tablayouts == null) {
        break missingId;
      }

      id = R.id.txt_reset;
      TextView txtReset = ViewBindings.findChildViewById(rootView, id);
      if (txtReset == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the cast requires the layout root to be a
      // ConstraintLayout.
      return new SettingBottomSheetBinding((ConstraintLayout) rootView, applyCard, closeButton,
          llSetting, llUpastrod, loader, settingsIcon, settingsTitle, tablayouts, txtReset, view1,
          viewPager);
    }
    // id still holds the value that failed, and getResourceName turns it into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
