/*
 * Binds the profile_list_item_demo_select layout, whose CardView root is itself exposed as
 * profileSelect beside eight children: four TextViews, two ImageViews and a plain View. inflate
 * builds the layout and passes the root to bind, which finds each child by id, throws with the
 * resource name of the first absent one, and otherwise builds the binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ProfileListItemDemoSelectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any view class carrying this id is accepted; this lookup can fail only
   * when the id is absent, never because of the view's type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final TextView profileDateTime;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  /**
   * Refers to the same object as rootView; both are set from the one view passed to bind.
   */
  @NonNull
  public final CardView profileSelect;

  @NonNull
  public final TextView year;

  private ProfileListItemDemoSelectBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull View divider, @NonNull ImageView menu, @NonNull TextView profileDateTime,
      @NonNull ImageView profileImage, @NonNull TextView profileName,
      @NonNull TextView profilePlace, @NonNull CardView profileSelect, @NonNull TextView year) {
    this.rootView = rootView;
    this.date = date;
    this.divider = divider;
    this.menu = menu;
    this.profileDateTime = profileDateTime;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.profileSelect = profileSelect;
    this.year = year;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemDemoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemDemoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.profile_list_item_demo_select, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileListItemDemoSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and reaches the throw, with id holding the id that
    // was not found.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.profileDateTime;
      TextView profileDateTime = ViewBindings.findChildViewById(rootView, id);
      if (profileDateTime == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because findChildViewById searches only below
      // rootView and would return null for the root's own id; a root that is not a CardView throws
      // ClassCastException here, before year is looked up.
      CardView profileSelect = (CardView) rootView;

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The constructor receives the root twice, as rootView and as profileSelect, so both fields
      // point to one CardView.
      return new ProfileListItemDemoSelectBinding((CardView) rootView, date, divider, menu,
          profileDateTime, profileImage, profileName, profilePlace, profileSelect, year);
    }
    // Only the first missing id in lookup order is named; with profileName and year both absent,
    // the message names profileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
