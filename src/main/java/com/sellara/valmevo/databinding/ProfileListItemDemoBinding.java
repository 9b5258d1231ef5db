/*
 * Binds the profile_list_item_demo layout, whose root is a CardView, to final fields for five
 * TextViews, two ImageViews, a divider View and three FancyButton views. inflate passes the
 * inflated root to bind. bind looks up each id beneath the root and throws on the first one
 * missing; otherwise it builds the binding through the private constructor.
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

import mehdi.sakout.fancybuttons.FancyButton;

public final class ProfileListItemDemoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  /**
   * Declared as plain View, so any view class carrying R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final FancyButton natalPremium;

  @NonNull
  public final TextView profileDateTime;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  /**
   * Not looked up by id: it is the root CardView itself, so profileSelect and getRoot() return the
   * same object.
   */
  @NonNull
  public final CardView profileSelect;

  @NonNull
  public final FancyButton solarPremium;

  @NonNull
  public final FancyButton synastryPremium;

  @NonNull
  public final TextView year;

  private ProfileListItemDemoBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull View divider, @NonNull ImageView menu, @NonNull FancyButton natalPremium,
      @NonNull TextView profileDateTime, @NonNull ImageView profileImage,
      @NonNull TextView profileName, @NonNull TextView profilePlace,
      @NonNull CardView profileSelect, @NonNull FancyButton solarPremium,
      @NonNull FancyButton synastryPremium, @NonNull TextView year) {
    this.rootView = rootView;
    this.date = date;
    this.divider = divider;
    this.menu = menu;
    this.natalPremium = natalPremium;
    this.profileDateTime = profileDateTime;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.profileSelect = profileSelect;
    this.solarPremium = solarPremium;
    this.synastryPremium = synastryPremium;
    this.year = year;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileListItemDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileListItemDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the CardView itself, while passing parent lets
    // it get LayoutParams of the parent's type. Attaching, if requested, happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_list_item_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from profile_list_item_demo, such as a recycled item view. It throws
   * NullPointerException naming the first missing id, or ClassCastException if the root is not a
   * CardView or a found view has another type.
   */
  @NonNull
  public static ProfileListItemDemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the id that failed. For instance, if
    // date and divider are found but menu is not, the message reports R.id.menu.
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

      id = R.id.natalPremium;
      FancyButton natalPremium = ViewBindings.findChildViewById(rootView, id);
      if (natalPremium == null) {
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

      // The cast happens between lookups, so a root that is not a CardView fails here with a
      // ClassCastException only after the eight earlier ids were found.
      CardView profileSelect = (CardView) rootView;

      id = R.id.solarPremium;
      FancyButton solarPremium = ViewBindings.findChildViewById(rootView, id);
      if (solarPremium == null) {
        break missingId;
      }

      id = R.id.synastryPremium;
      FancyButton synastryPremium = ViewBindings.findChildViewById(rootView, id);
      if (synastryPremium == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new ProfileListItemDemoBinding((CardView) rootView, date, divider, menu, natalPremium,
          profileDateTime, profileImage, profileName, profilePlace, profileSelect, solarPremium,
          synastryPremium, year);
    }
    // Reached only through a break; the resource name of the failed id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
