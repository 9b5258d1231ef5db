/*
 * Wraps the views of the fragment_sign_curved_bottom_sheet layout in final fields, built the same
 * way as FragmentSalePaymentBottomsheetBinding but with a LinearLayout root and eight child views.
 * Either inflate overload inflates the layout and calls bind. bind finds each child by id in
 * order, then constructs the holder, or it throws a NullPointerException naming the first id it
 * could not find.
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

public final class FragmentSignCurvedBottomSheetBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be a
   * LinearLayout; otherwise bind ends in a ClassCastException after all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view type carrying this id satisfies the lookup, while the
   * other fields require their exact types.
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
  public final TextView tvRequestBody;

  @NonNull
  public final TextView tvSignHouse;

  @NonNull
  public final TextView tvSignName;

  private FragmentSignCurvedBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSheetHandle, @NonNull CardView cardPlanetIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout planetInfo,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvRequestBody,
      @NonNull TextView tvSignHouse, @NonNull TextView tvSignName) {
    this.rootView = rootView;
    this.bottomSheetHandle = bottomSheetHandle;
    this.cardPlanetIcon = cardPlanetIcon;
    this.contentLayout = contentLayout;
    this.planetInfo = planetInfo;
    this.scrollView = scrollView;
    this.tvRequestBody = tvRequestBody;
    this.tvSignHouse = tvSignHouse;
    this.tvSignName = tvSignName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignCurvedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. Inflating
   * with attachToRoot false returns the layout's own root rather than parent, which is the view
   * bind expects.
   */
  @NonNull
  public static FragmentSignCurvedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_curved_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignCurvedBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a null lookup, break leaves the block with id still set to the id just tried, and the
    // code after the block turns that id into a resource name. When several views are absent, only
    // the first in this order is reported.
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

      id = R.id.tv_request_body;
      TextView tvRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBody == null) {
        break missingId;
      }

      id = R.id.tv_sign_house;
      TextView tvSignHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvSignHouse == null) {
        break missingId;
      }

      id = R.id.tv_sign_name;
      TextView tvSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignName == null) {
        break missingId;
      }

      return new FragmentSignCurvedBottomSheetBinding((LinearLayout) rootView, bottomSheetHandle,
          cardPlanetIcon, contentLayout, planetInfo, scrollView, tvRequestBody, tvSignHouse,
          tvSignName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
