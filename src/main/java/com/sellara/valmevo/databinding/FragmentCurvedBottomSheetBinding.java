/*
 * Binds the views of the fragment_curved_bottom_sheet layout, whose root is a LinearLayout, to
 * typed fields. The inflate overloads inflate the layout and hand off to bind, and bind can also
 * be used on its own with a root that is already in the hierarchy. bind checks eight child ids in
 * order and only then constructs the binding, so every public field is non-null. The first id not
 * found ends the lookup and is reported in a NullPointerException.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentCurvedBottomSheetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind; getRoot returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so no widget-specific API is available on it without a cast by the
   * caller.
   */
  @NonNull
  public final View bottomSheetHandle;

  @NonNull
  public final CardView cardPlanetIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout planetInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvPlanetHouse;

  @NonNull
  public final TextView tvPlanetName;

  @NonNull
  public final TextView tvRequestBody;

  private FragmentCurvedBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSheetHandle, @NonNull CardView cardPlanetIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout planetInfo,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvPlanetHouse,
      @NonNull TextView tvPlanetName, @NonNull TextView tvRequestBody) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.cardPlanetIcon = cardPlanetIcon;
    this.contentLayout = contentLayout;
    this.planetInfo = planetInfo;
    this.scrollView = scrollView;
    this.tvPlanetHouse = tvPlanetHouse;
    this.tvPlanetName = tvPlanetName;
    this.tvRequestBody = tvRequestBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurvedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurvedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params; with attach set to false here, the addView
    // below is the only place the root joins parent.
    View root = inflater.inflate(R.layout.fragment_curved_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurvedBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_sheet_handle;
      // findChildViewById searches below the root, so a view with this id must be a descendant,
      // not the root element itself.
      View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.card_planet_icon;
      CardView cardPlanetIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPlanetIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.planet_info;
      ConstraintLayout planetInfo = ViewBindings.findChildViewById(rootView, id);
      if (planetInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_planet_house;
      TextView tvPlanetHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetHouse == null) {
        break missingId;
      }

      id = R.id.tv_planet_name;
      TextView tvPlanetName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanetName == null) {
        break missingId;
      }

      id = R.id.tv_request_body;
      TextView tvRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBody == null) {
        break missingId;
      }

      // Every lookup above succeeded at this point; a root element other than LinearLayout would
      // fail this cast with a ClassCastException.
      return new FragmentCurvedBottomSheetBinding((LinearLayout) rootView, bottomSheetHandle,
          cardPlanetIcon, contentLayout, planetInfo, scrollView, tvPlanetHouse, tvPlanetName,
          tvRequestBody);
    }
    // id still holds the value from the failed lookup. For example, if scroll_view is missing, the
    // message ends with ":id/scroll_view", and tv_planet_house and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
