/*
 * Binds the fragment_planet_bottom_sheet layout, a ConstraintLayout root holding a handle view, a
 * planet icon card, a nested info ConstraintLayout, a scroll view and three text views. inflate
 * builds the tree and passes its root to bind. bind finds all seven children by id and constructs
 * the binding only when none is missing. Otherwise it throws a NullPointerException naming the
 * first absent id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentPlanetBottomSheetBinding implements ViewBinding {
  /**
   * Outer layout root, distinct from planetInfo, which is a ConstraintLayout found below it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the binding without a
   * ClassCastException.
   */
  @NonNull
  public final View bottomSheetHandle;

  @NonNull
  public final CardView cardPlanetIcon;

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

  /**
   * Private so that bind is the only entry; each argument has already passed its null check there.
   */
  private FragmentPlanetBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSheetHandle, @NonNull CardView cardPlanetIcon,
      @NonNull ConstraintLayout planetInfo, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvPlanetHouse, @NonNull TextView tvPlanetName,
      @NonNull TextView tvRequestBody) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.cardPlanetIcon = cardPlanetIcon;
    this.planetInfo = planetInfo;
    this.scrollView = scrollView;
    this.tvPlanetHouse = tvPlanetHouse;
    this.tvPlanetName = tvPlanetName;
    this.tvRequestBody = tvRequestBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, because attaching would make the call return the parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_planet_bottom_sheet, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids here are snake_case and map to camelCase fields, for example tv_planet_name to
   * tvPlanetName. If card_planet_icon is missing, the break leaves id at R.id.card_planet_icon and
   * the five later lookups are skipped. The search covers only the descendants of rootView, and a
   * typed child of the wrong class throws a ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentPlanetBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_sheet_handle;
      View bottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.card_planet_icon;
      CardView cardPlanetIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardPlanetIcon == null) {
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

      // The cast to ConstraintLayout runs only after all seven lookups pass, so a wrong root class
      // surfaces as a ClassCastException rather than a missing-view error.
      return new FragmentPlanetBottomSheetBinding((ConstraintLayout) rootView, bottomSheetHandle,
          cardPlanetIcon, planetInfo, scrollView, tvPlanetHouse, tvPlanetName, tvRequestBody);
    }
    // Only a break reaches here; the full resource name of the failed id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
