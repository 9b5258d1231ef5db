/*
 * Holds the views of the fragment_house_bottom_sheet layout, whose root is a LinearLayout, as
 * typed fields. inflate creates the tree and calls bind. bind looks up nine children by id and
 * stops at the first absent one, throwing with its name. Otherwise bind passes them all, with the
 * root, to the private constructor, and no field here refers to the root itself.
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

public final class FragmentHouseBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a widget of any class with the id bottom_sheet_handle is accepted.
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
  public final TextView tvHouse;

  @NonNull
  public final TextView tvHouseNo;

  @NonNull
  public final TextView tvRequestBody;

  @NonNull
  public final TextView txtDegree;

  private FragmentHouseBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSheetHandle, @NonNull CardView cardPlanetIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout planetInfo,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvHouse, @NonNull TextView tvHouseNo,
      @NonNull TextView tvRequestBody, @NonNull TextView txtDegree) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.cardPlanetIcon = cardPlanetIcon;
    this.contentLayout = contentLayout;
    this.planetInfo = planetInfo;
    this.scrollView = scrollView;
    this.tvHouse = tvHouse;
    this.tvHouseNo = tvHouseNo;
    this.tvRequestBody = tvRequestBody;
    this.txtDegree = txtDegree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout root, which bind has already cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentHouseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHouseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // with it true the parent would come back instead.
    View root = inflater.inflate(R.layout.fragment_house_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attaches only on request; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHouseBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the missing one, for example
    // R.id.tv_house_no when the first six lookups succeed.
    int id;
    // Breaking out of this label skips the return and falls through to the throw. Because the
    // lookups run in order, only the first missing view is reported.
    missingId: {
      id = R.id.bottom_sheet_handle;
      // Searches the root's descendants. A matching view of another class than the declared local
      // type throws ClassCastException instead of breaking out.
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

      id = R.id.tv_house;
      TextView tvHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tv_house_no;
      TextView tvHouseNo = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseNo == null) {
        break missingId;
      }

      id = R.id.tv_request_body;
      TextView tvRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBody == null) {
        break missingId;
      }

      id = R.id.txt_degree;
      TextView txtDegree = ViewBindings.findChildViewById(rootView, id);
      if (txtDegree == null) {
        break missingId;
      }

      // All nine views were found. The root is cast to LinearLayout here, which throws
      // ClassCastException if the layout root is another type.
      return new FragmentHouseBottomSheetBinding((LinearLayout) rootView, bottomSheetHandle,
          cardPlanetIcon, contentLayout, planetInfo, scrollView, tvHouse, tvHouseNo, tvRequestBody,
          txtDegree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
