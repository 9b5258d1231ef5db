/*
 * Binds the planet_position_new_item layout, a LinearLayout root with ten required views below it,
 * to typed final fields. Both inflate overloads inflate the layout detached, add it to a parent
 * when asked, then call bind. bind resolves each id in a fixed order and either returns a complete
 * instance or throws NullPointerException naming the first id it could not find. Only bind calls
 * the private constructor, so every public field of an instance is non-null and belongs to one
 * inflated tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class PlanetPositionNewItemBinding implements ViewBinding {
  /**
   * This is the same object as the public parent field, because bind casts its single argument for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView at;

  @NonNull
  public final TextView houseLabel;

  @NonNull
  public final TextView houseValue;

  @NonNull
  public final TextView in;

  @NonNull
  public final TextView in2;

  @NonNull
  public final TextView nakshatra;

  /**
   * This view is not looked up by id. It is the root itself, so it is the same view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView planetdegree;

  @NonNull
  public final TextView planetname;

  @NonNull
  public final TextView signname;

  @NonNull
  public final RelativeLayout toggleBtn;

  /**
   * Parameters are filled positionally by bind. Several are TextView, so swapping two of them
   * would still compile but point fields at the wrong views.
   */
  private PlanetPositionNewItemBinding(@NonNull LinearLayout rootView, @NonNull TextView at,
      @NonNull TextView houseLabel, @NonNull TextView houseValue, @NonNull TextView in,
      @NonNull TextView in2, @NonNull TextView nakshatra, @NonNull LinearLayout parent,
      @NonNull TextView planetdegree, @NonNull TextView planetname, @NonNull TextView signname,
      @NonNull RelativeLayout toggleBtn) {
    this.rootView = rootView;
    this.at = at;
    this.houseLabel = houseLabel;
    this.houseValue = houseValue;
    this.in = in;
    this.in2 = in2;
    this.nakshatra = nakshatra;
    this.parent = parent;
    this.planetdegree = planetdegree;
    this.planetname = planetname;
    this.signname = signname;
    this.toggleBtn = toggleBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is built without layout params from any container and is not
   * attached.
   */
  @NonNull
  public static PlanetPositionNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanetPositionNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive the root's layout params, and attaching
    // is done below instead. With attachToParent true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.planet_position_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below the root, not the root itself, which is why the root is
   * obtained by cast rather than by lookup.
   */
  @NonNull
  public static PlanetPositionNewItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.at;
      TextView at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.houseLabel;
      TextView houseLabel = ViewBindings.findChildViewById(rootView, id);
      if (houseLabel == null) {
        break missingId;
      }

      id = R.id.houseValue;
      TextView houseValue = ViewBindings.findChildViewById(rootView, id);
      if (houseValue == null) {
        break missingId;
      }

      id = R.id.in;
      TextView in = ViewBindings.findChildViewById(rootView, id);
      if (in == null) {
        break missingId;
      }

      id = R.id.in2;
      TextView in2 = ViewBindings.findChildViewById(rootView, id);
      if (in2 == null) {
        break missingId;
      }

      id = R.id.nakshatra;
      TextView nakshatra = ViewBindings.findChildViewById(rootView, id);
      if (nakshatra == null) {
        break missingId;
      }

      // This cast runs after the first six lookups. A root that is not a LinearLayout throws
      // ClassCastException here only if those six were all found.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.planetdegree;
      TextView planetdegree = ViewBindings.findChildViewById(rootView, id);
      if (planetdegree == null) {
        break missingId;
      }

      id = R.id.planetname;
      TextView planetname = ViewBindings.findChildViewById(rootView, id);
      if (planetname == null) {
        break missingId;
      }

      id = R.id.signname;
      TextView signname = ViewBindings.findChildViewById(rootView, id);
      if (signname == null) {
        break missingId;
      }

      id = R.id.toggleBtn;
      RelativeLayout toggleBtn = ViewBindings.findChildViewById(rootView, id);
      if (toggleBtn == null) {
        break missingId;
      }

      return new PlanetPositionNewItemBinding((LinearLayout) rootView, at, houseLabel, houseValue,
          in, in2, nakshatra, parent, planetdegree, planetname, signname, toggleBtn);
    }
    // id still holds the lookup that failed. For example, if only signname is absent, the block
    // exits with id equal to R.id.signname, and getResourceName turns it into the full resource
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
