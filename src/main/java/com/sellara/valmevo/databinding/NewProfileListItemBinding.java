/*
 * Holds typed references to the views of one list-item layout whose top view is a CardView.
 * inflate builds the tree from R.layout.new_profile_list_item and hands its root to bind. bind
 * finds 19 descendants by id in a fixed order and, if all are present, passes them with the root
 * to the private constructor. The first absent id ends bind with a NullPointerException naming it.
 * The root is used twice, as the result of getRoot and as the profileSelect field, and the
 * references stay fixed after construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private, so every instance comes from bind with all its views present.
 */
public final class NewProfileListItemBinding implements ViewBinding {
  /**
   * This is the same object as profileSelect, because bind passes the root for both parameters.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout accessTagsContainer;

  @NonNull
  public final HorizontalScrollView accessTagsScroll;

  @NonNull
  public final CardView avatarContentLayout;

  @NonNull
  public final TextView birthDetails;

  @NonNull
  public final ImageView birthicon;

  @NonNull
  public final ImageView checkIco;

  /**
   * The field is typed as plain View, so any view class carrying this id is accepted without a
   * cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView genderBadgeImage;

  @NonNull
  public final CardView genderBadgeLayout;

  @NonNull
  public final CardView imgLayout;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView navigationArrow;

  @NonNull
  public final ImageView placeicon;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  /**
   * This field is not looked up by id; bind assigns the root itself, so it and getRoot always
   * refer to the same CardView.
   */
  @NonNull
  public final CardView profileSelect;

  @NonNull
  public final FrameLayout trailingActionContainer;

  /**
   * Stores each argument unchanged and performs no checks of its own.
   */
  private NewProfileListItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout accessTagsContainer,
      @NonNull HorizontalScrollView accessTagsScroll,
      @NonNull CardView avatarContentLayout, @NonNull TextView birthDetails,
      @NonNull ImageView birthicon, @NonNull ImageView checkIco, @NonNull View divider,
      @NonNull ImageView genderBadgeImage, @NonNull CardView genderBadgeLayout,
      @NonNull CardView imgLayout, @NonNull ConstraintLayout loginLayout,
      @NonNull ImageView menu, @NonNull ImageView navigationArrow,
      @NonNull ImageView placeicon, @NonNull ImageView premiumIcon,
      @NonNull ImageView profileImage, @NonNull TextView profileName,
      @NonNull TextView profilePlace, @NonNull CardView profileSelect,
      @NonNull FrameLayout trailingActionContainer) {
    this.rootView = rootView;
    this.accessTagsContainer = accessTagsContainer;
    this.accessTagsScroll = accessTagsScroll;
    this.avatarContentLayout = avatarContentLayout;
    this.birthDetails = birthDetails;
    this.birthicon = birthicon;
    this.checkIco = checkIco;
    this.divider = divider;
    this.genderBadgeImage = genderBadgeImage;
    this.genderBadgeLayout = genderBadgeLayout;
    this.imgLayout = imgLayout;
    this.loginLayout = loginLayout;
    this.menu = menu;
    this.navigationArrow = navigationArrow;
    this.placeicon = placeicon;
    this.premiumIcon = premiumIcon;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.profileSelect = profileSelect;
    this.trailingActionContainer = trailingActionContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static NewProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static NewProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root, while parent still shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.new_profile_list_item, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewProfileListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    // The block ends in a return, so the code after it runs only after a break.
    missingId: {
      id = R.id.accessTagsContainer;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup, so such a root fails here on the first id.
      LinearLayout accessTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessTagsContainer == null) {
        break missingId;
      }

      id = R.id.accessTagsScroll;
      // The result is cast to the local's type on assignment, so a view of another class under
      // this id throws ClassCastException.
      HorizontalScrollView accessTagsScroll = ViewBindings.findChildViewById(rootView, id);
      if (accessTagsScroll == null) {
        break missingId;
      }

      id = R.id.avatarContentLayout;
      CardView avatarContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarContentLayout == null) {
        break missingId;
      }

      id = R.id.birthDetails;
      TextView birthDetails = ViewBindings.findChildViewById(rootView, id);
      if (birthDetails == null) {
        break missingId;
      }

      id = R.id.birthicon;
      ImageView birthicon = ViewBindings.findChildViewById(rootView, id);
      if (birthicon == null) {
        break missingId;
      }

      id = R.id.checkIco;
      ImageView checkIco = ViewBindings.findChildViewById(rootView, id);
      if (checkIco == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.genderBadgeImage;
      ImageView genderBadgeImage = ViewBindings.findChildViewById(rootView, id);
      if (genderBadgeImage == null) {
        break missingId;
      }

      id = R.id.genderBadgeLayout;
      CardView genderBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderBadgeLayout == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      CardView imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.navigationArrow;
      ImageView navigationArrow = ViewBindings.findChildViewById(rootView, id);
      if (navigationArrow == null) {
        break missingId;
      }

      id = R.id.placeicon;
      ImageView placeicon = ViewBindings.findChildViewById(rootView, id);
      if (placeicon == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      ImageView premiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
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

      // The root is taken directly because the child search could never return rootView itself.
      // This cast runs before the last lookup, so a root that is not a CardView throws
      // ClassCastException here even if trailingActionContainer is also missing.
      CardView profileSelect = (CardView) rootView;

      id = R.id.trailingActionContainer;
      FrameLayout trailingActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (trailingActionContainer == null) {
        break missingId;
      }

      // This is reached only after all 19 lookups succeed. rootView is cast to CardView again and
      // fills both the root and profileSelect parameters.
      return new NewProfileListItemBinding((CardView) rootView, accessTagsContainer,
          accessTagsScroll, avatarContentLayout, birthDetails, birthicon, checkIco, divider,
          genderBadgeImage, genderBadgeLayout, imgLayout, loginLayout, menu, navigationArrow,
          placeicon, premiumIcon, profileImage, profileName, profilePlace, profileSelect,
          trailingActionContainer);
    }
    // id holds the failing lookup's id. For example, if the 18 lookups before
    // trailingActionContainer succeed and it is absent, the message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the earliest missing id in lookup order is reported, even when several views are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
