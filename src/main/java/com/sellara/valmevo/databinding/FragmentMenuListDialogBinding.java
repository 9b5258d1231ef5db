/*
 * Wraps one inflated fragment_menu_list_dialog tree so callers reach its twelve child views
 * through final fields instead of repeated lookups. Both inflate overloads build the tree and hand
 * it to bind, and bind alone wraps a tree that was inflated elsewhere. bind looks every view up
 * once, in field order, and the object never changes afterwards, so the references stay valid as
 * long as that view tree lives.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for fragment_menu_list_dialog: the profile menu dialog (MenuListDialog).
 */
public final class FragmentMenuListDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to the layout's root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView nataImg;

  @NonNull
  public final TextView natal;

  @NonNull
  public final ImageView solarImg;

  @NonNull
  public final TextView solar;

  @NonNull
  public final ImageView synastryImg;

  @NonNull
  public final TextView synastry;

  /**
   * The binding sets no adapter or layout manager; whoever owns the dialog attaches them after
   * binding.
   */
  @NonNull
  public final RecyclerView menuList;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found.
   */
  private FragmentMenuListDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn,
      @NonNull ImageView gender,
      @NonNull TextView name,
      @NonNull TextView dateTime,
      @NonNull TextView place,
      @NonNull ImageView nataImg,
      @NonNull TextView natal,
      @NonNull ImageView solarImg,
      @NonNull TextView solar,
      @NonNull ImageView synastryImg,
      @NonNull TextView synastry,
      @NonNull RecyclerView menuList) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.gender = gender;
    this.name = name;
    this.dateTime = dateTime;
    this.place = place;
    this.nataImg = nataImg;
    this.natal = natal;
    this.solarImg = solarImg;
    this.solar = solar;
    this.synastryImg = synastryImg;
    this.synastry = synastry;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false, because inflating with true would return the parent
   * instead of the layout root and bind would then search the wrong view; parent is still passed
   * so the root's layout params are built for it. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentMenuListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up in turn, and id is set before every lookup so that a break
   * out of the labelled block leaves id holding the first view that was not found.
   */
  @NonNull
  public static FragmentMenuListDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.nataImg;
      ImageView nataImg = ViewBindings.findChildViewById(rootView, id);
      if (nataImg == null) {
        break missingId;
      }

      id = R.id.natal;
      TextView natal = ViewBindings.findChildViewById(rootView, id);
      if (natal == null) {
        break missingId;
      }

      id = R.id.solarImg;
      ImageView solarImg = ViewBindings.findChildViewById(rootView, id);
      if (solarImg == null) {
        break missingId;
      }

      id = R.id.solar;
      TextView solar = ViewBindings.findChildViewById(rootView, id);
      if (solar == null) {
        break missingId;
      }

      id = R.id.synastryImg;
      ImageView synastryImg = ViewBindings.findChildViewById(rootView, id);
      if (synastryImg == null) {
        break missingId;
      }

      id = R.id.synastry;
      TextView synastry = ViewBindings.findChildViewById(rootView, id);
      if (synastry == null) {
        break missingId;
      }

      id = R.id.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentMenuListDialogBinding((LinearLayout) rootView, closeBtn, gender, name, dateTime, place, nataImg, natal, solarImg, solar, synastryImg, synastry, menuList);
    }
    // Example: if closeBtn is found but gender is not, the break leaves id = R.id.gender and the
    // message ends with its full resource name in package:id/gender form; later views are not
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
