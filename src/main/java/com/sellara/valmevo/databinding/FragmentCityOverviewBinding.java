/*
 * Binds the fragment_city_overview layout: its NestedScrollView root is exposed both through
 * getRoot and as contentScroll, plus one LinearLayout child found by id. inflate creates the tree
 * and bind wires it up or throws.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentCityOverviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Same object as rootView; bind takes it from a cast rather than a lookup.
   */
  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final LinearLayout sectionContainer;

  private FragmentCityOverviewBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView contentScroll, @NonNull LinearLayout sectionContainer) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.sectionContainer = sectionContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCityOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the NestedScrollView root itself; addView then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_city_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCityOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before id is assigned and needs no lookup, so it fails only with
      // ClassCastException, never through the missing-view message.
      NestedScrollView contentScroll = (NestedScrollView) rootView;

      // sectionContainer is the only lookup, so any break from this block reports this id.
      id = R.id.sectionContainer;
      LinearLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      return new FragmentCityOverviewBinding((NestedScrollView) rootView, contentScroll,
          sectionContainer);
    }
    // Reached only when sectionContainer is absent; the message then names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
