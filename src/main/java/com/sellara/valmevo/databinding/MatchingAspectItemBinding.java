/*
 * Holds typed references to the views of the matching_aspect_item layout so callers can reach them
 * without repeated id lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind finds nine required descendants in a fixed order and passes them, with the root, to
 * the private constructor. A binding therefore exists only when every view was found. A missing
 * child ends bind with a NullPointerException that names the absent id, so no partial binding is
 * ever returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class MatchingAspectItemBinding implements ViewBinding {
  /**
   * Private, so callers reach the top view only through getRoot; it is the same view given to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView orbTxt;

  @NonNull
  public final TextView partnerPlanet;

  @NonNull
  public final ImageView partnerPlanetImg;

  @NonNull
  public final ImageView squareImg;

  @NonNull
  public final TextView squareTxt;

  @NonNull
  public final TextView yourPlanet;

  @NonNull
  public final ImageView yourPlanetImg;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored unchanged in a final field.
   */
  private MatchingAspectItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LinearLayout headerLayout, @NonNull TextView orbTxt,
      @NonNull TextView partnerPlanet, @NonNull ImageView partnerPlanetImg,
      @NonNull ImageView squareImg, @NonNull TextView squareTxt, @NonNull TextView yourPlanet,
      @NonNull ImageView yourPlanetImg) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerLayout = headerLayout;
    this.orbTxt = orbTxt;
    this.partnerPlanet = partnerPlanet;
    this.partnerPlanetImg = partnerPlanetImg;
    this.squareImg = squareImg;
    this.squareTxt = squareTxt;
    this.yourPlanet = yourPlanet;
    this.yourPlanetImg = yourPlanetImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchingAspectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the layout's top view are not resolved
    // against any parent and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchingAspectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately below, so root is the
    // layout's own top view rather than the parent; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.matching_aspect_item, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchingAspectItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing the message names the
      // earliest one, for example divider before orbTxt.
      id = R.id.divider;
      // Typed as plain View, so any view type carrying this id satisfies the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.orbTxt;
      TextView orbTxt = ViewBindings.findChildViewById(rootView, id);
      if (orbTxt == null) {
        break missingId;
      }

      id = R.id.partnerPlanet;
      TextView partnerPlanet = ViewBindings.findChildViewById(rootView, id);
      if (partnerPlanet == null) {
        break missingId;
      }

      id = R.id.partnerPlanetImg;
      ImageView partnerPlanetImg = ViewBindings.findChildViewById(rootView, id);
      if (partnerPlanetImg == null) {
        break missingId;
      }

      id = R.id.squareImg;
      ImageView squareImg = ViewBindings.findChildViewById(rootView, id);
      if (squareImg == null) {
        break missingId;
      }

      id = R.id.squareTxt;
      TextView squareTxt = ViewBindings.findChildViewById(rootView, id);
      if (squareTxt == null) {
        break missingId;
      }

      id = R.id.yourPlanet;
      TextView yourPlanet = ViewBindings.findChildViewById(rootView, id);
      if (yourPlanet == null) {
        break missingId;
      }

      id = R.id.yourPlanetImg;
      ImageView yourPlanetImg = ViewBindings.findChildViewById(rootView, id);
      if (yourPlanetImg == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new MatchingAspectItemBinding((ConstraintLayout) rootView, divider, headerLayout,
          orbTxt, partnerPlanet, partnerPlanetImg, squareImg, squareTxt, yourPlanet,
          yourPlanetImg);
    }
    // Reached only through a break, with id holding the last id tried; a layout lacking orbTxt
    // yields a message ending in the package:id/orbTxt resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
