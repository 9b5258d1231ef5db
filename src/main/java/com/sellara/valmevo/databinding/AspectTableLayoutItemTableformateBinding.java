/*
 * Binds one item layout that shows an aspect as text views: symbols and names for a first and a
 * second planet, an aspect symbol, a harmony name, an aspect planet text and an orb text, inside a
 * card and a LinearLayout named sun. Like the other bindings, inflate builds the tree from
 * R.layout.aspect_table_layout_item_tableformate and bind looks up each id, throwing a
 * NullPointerException that names the first absent one. The root LinearLayout is exposed twice,
 * through getRoot and the itemView field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class AspectTableLayoutItemTableformateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised field name matches its id, R.id.HarmonyName.
   */
  @NonNull
  public final TextView HarmonyName;

  @NonNull
  public final TextView aspectSymbol;

  @NonNull
  public final TextView aspectplanet;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView firstPlanetName;

  @NonNull
  public final TextView firstPlanetSymbol;

  /**
   * itemView is not found by an id search. It is the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView orb;

  @NonNull
  public final TextView secondPlanetName;

  @NonNull
  public final TextView secondPlanetSymbol;

  @NonNull
  public final LinearLayout sun;

  /**
   * Parameter order must match the single call in bind; most arguments are TextViews, so a swap
   * still compiles.
   */
  private AspectTableLayoutItemTableformateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView HarmonyName, @NonNull TextView aspectSymbol,
      @NonNull TextView aspectplanet, @NonNull CardView cardview,
      @NonNull TextView firstPlanetName, @NonNull TextView firstPlanetSymbol,
      @NonNull LinearLayout itemView, @NonNull TextView orb, @NonNull TextView secondPlanetName,
      @NonNull TextView secondPlanetSymbol, @NonNull LinearLayout sun) {
    this.rootView = rootView;
    this.HarmonyName = HarmonyName;
    this.aspectSymbol = aspectSymbol;
    this.aspectplanet = aspectplanet;
    this.cardview = cardview;
    this.firstPlanetName = firstPlanetName;
    this.firstPlanetSymbol = firstPlanetSymbol;
    this.itemView = itemView;
    this.orb = orb;
    this.secondPlanetName = secondPlanetName;
    this.secondPlanetSymbol = secondPlanetSymbol;
    this.sun = sun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AspectTableLayoutItemTableformateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AspectTableLayoutItemTableformateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the item root, not the parent, reaches bind. Any attaching
    // is done by hand with addView.
    View root = inflater.inflate(R.layout.aspect_table_layout_item_tableformate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AspectTableLayoutItemTableformateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.HarmonyName;
      TextView HarmonyName = ViewBindings.findChildViewById(rootView, id);
      if (HarmonyName == null) {
        break missingId;
      }

      id = R.id.aspectSymbol;
      TextView aspectSymbol = ViewBindings.findChildViewById(rootView, id);
      if (aspectSymbol == null) {
        break missingId;
      }

      id = R.id.aspectplanet;
      TextView aspectplanet = ViewBindings.findChildViewById(rootView, id);
      if (aspectplanet == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.firstPlanetName;
      TextView firstPlanetName = ViewBindings.findChildViewById(rootView, id);
      if (firstPlanetName == null) {
        break missingId;
      }

      id = R.id.firstPlanetSymbol;
      TextView firstPlanetSymbol = ViewBindings.findChildViewById(rootView, id);
      if (firstPlanetSymbol == null) {
        break missingId;
      }

      // The root is cast directly instead of searched for, so this step cannot hit the missing-id
      // path. A root that is not a LinearLayout throws a ClassCastException here, before the
      // remaining lookups run.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.orb;
      TextView orb = ViewBindings.findChildViewById(rootView, id);
      if (orb == null) {
        break missingId;
      }

      id = R.id.secondPlanetName;
      TextView secondPlanetName = ViewBindings.findChildViewById(rootView, id);
      if (secondPlanetName == null) {
        break missingId;
      }

      id = R.id.secondPlanetSymbol;
      TextView secondPlanetSymbol = ViewBindings.findChildViewById(rootView, id);
      if (secondPlanetSymbol == null) {
        break missingId;
      }

      id = R.id.sun;
      LinearLayout sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      // Reached only when all ten id lookups have succeeded. The root is passed both as rootView
      // and, already cast, as itemView.
      return new AspectTableLayoutItemTableformateBinding((LinearLayout) rootView, HarmonyName,
          aspectSymbol, aspectplanet, cardview, firstPlanetName, firstPlanetSymbol, itemView, orb,
          secondPlanetName, secondPlanetSymbol, sun);
    }
    // Gets the full resource name for the id that failed, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
