/*
 * Binds the new_aspect_table_layout_item_tableformate layout, whose top view is a LinearLayout, to
 * typed fields for its views. The inflate overloads inflate the layout and pass its top view to
 * bind. bind looks up ten children by id in a fixed order and fills the eleventh field, itemView,
 * with the root itself. The binding is built only when all lookups succeed. Otherwise bind throws
 * a NullPointerException that names the first missing id.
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

public final class NewAspectTableLayoutItemTableformateBinding implements ViewBinding {
  /**
   * The LinearLayout given to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Always the same object as rootView, since bind assigns it from the root rather than looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView orb;

  @NonNull
  public final TextView secondPlanetName;

  @NonNull
  public final TextView secondPlanetSymbol;

  /**
   * A LinearLayout found by id beneath the root, distinct from both rootView and itemView.
   */
  @NonNull
  public final LinearLayout sun;

  /**
   * Private; instances exist only after bind has resolved every child, so no field is null.
   */
  private NewAspectTableLayoutItemTableformateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView HarmonyName, @NonNull TextView aspectSymbol, @NonNull TextView aspectplanet,
      @NonNull CardView cardview, @NonNull TextView firstPlanetName,
      @NonNull TextView firstPlanetSymbol, @NonNull LinearLayout itemView, @NonNull TextView orb,
      @NonNull TextView secondPlanetName, @NonNull TextView secondPlanetSymbol,
      @NonNull LinearLayout sun) {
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
  public static NewAspectTableLayoutItemTableformateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAspectTableLayoutItemTableformateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is this layout's LinearLayout rather than the
    // parent; attaching is done below when requested.
    View root = inflater.inflate(R.layout.new_aspect_table_layout_item_tableformate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAspectTableLayoutItemTableformateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow this sequence, so with several views absent the error names the earliest,
      // for example HarmonyName before orb.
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

      // This step has no lookup and no change to id: the root cannot be missing, so id still holds
      // firstPlanetSymbol's value until orb's is assigned. It casts the same view again, so a
      // non-LinearLayout root fails here with ClassCastException.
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

      // Both rootView and itemView receive the same LinearLayout.
      return new NewAspectTableLayoutItemTableformateBinding((LinearLayout) rootView, HarmonyName,
          aspectSymbol, aspectplanet, cardview, firstPlanetName, firstPlanetSymbol, itemView, orb,
          secondPlanetName, secondPlanetSymbol, sun);
    }
    // Only a break reaches this point, with id set to the lookup that failed; the name comes back
    // in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
