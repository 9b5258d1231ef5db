/*
 * Binds the views of the fragment_city_bottomsheet layout, whose root is a NestedScrollView, to
 * typed final fields, including a Material TabLayout and a ViewPager2. inflate creates the tree
 * and hands its root to bind. bind searches for eleven children by id in a fixed order, then
 * either builds the binding or throws, naming the first absent id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class FragmentCityBottomsheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout backBtn;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout birthChartContainer;

  @NonNull
  public final ProgressBar cityLoader;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final TabLayout tablayouts;

  @NonNull
  public final TextView txtLatLon;

  @NonNull
  public final TextView txtPlace;

  /**
   * Typed as plain View, so any view class carrying this id is accepted and this lookup can fail
   * only by absence.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this constructor, and its argument order must match this list. Several
   * parameters share a type (two ImageView, two TextView), so a swap would compile unnoticed.
   */
  private FragmentCityBottomsheetBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout backBtn, @NonNull ImageView backIcon,
      @NonNull FrameLayout birthChartContainer, @NonNull ProgressBar cityLoader,
      @NonNull ConstraintLayout contentRoot, @NonNull ImageView imageBackground,
      @NonNull TabLayout tablayouts, @NonNull TextView txtLatLon, @NonNull TextView txtPlace,
      @NonNull View view1, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backIcon = backIcon;
    this.birthChartContainer = birthChartContainer;
    this.cityLoader = cityLoader;
    this.contentRoot = contentRoot;
    this.imageBackground = imageBackground;
    this.tablayouts = tablayouts;
    this.txtLatLon = txtLatLon;
    this.txtPlace = txtPlace;
    this.view1 = view1;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the interface's View return type to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, not parent. That root is then
    // added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_city_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with these ids. The root is cast to NestedScrollView only after every lookup
   * succeeds, so a wrong root type surfaces as ClassCastException at the return.
   */
  @NonNull
  public static FragmentCityBottomsheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the id being looked up, so breaking out leaves it holding
    // the missing view's id for the message below.
    missingId: {
      id = R.id.back_btn;
      LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.birth_chart_container;
      FrameLayout birthChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthChartContainer == null) {
        break missingId;
      }

      id = R.id.city_loader;
      ProgressBar cityLoader = ViewBindings.findChildViewById(rootView, id);
      if (cityLoader == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.tablayouts;
      // The TabLayout and ViewPager2 are only located here; nothing in this class links tabs to
      // pages.
      TabLayout tablayouts = ViewBindings.findChildViewById(rootView, id);
      if (tablayouts == null) {
        break missingId;
      }

      id = R.id.txt_lat_lon;
      TextView txtLatLon = ViewBindings.findChildViewById(rootView, id);
      if (txtLatLon == null) {
        break missingId;
      }

      id = R.id.txt_place;
      TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPlace == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views, so every constructor argument is
      // non-null.
      return new FragmentCityBottomsheetBinding((NestedScrollView) rootView, backBtn, backIcon,
          birthChartContainer, cityLoader, contentRoot, imageBackground, tablayouts, txtLatLon,
          txtPlace, view1, viewPager);
    }
    // getResourceName makes the message readable. For example, a tree lacking view_pager ends the
    // message with id/view_pager rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
