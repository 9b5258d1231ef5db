/*
 * Binds the fragment_planet layout, a NestedScrollView root holding twelve SwitchCompat toggles:
 * one for all lines, one for nodes, and ten named for planetary bodies. inflate builds the tree
 * and passes its root to bind. bind looks up each switch by id and constructs the binding only
 * when all twelve exist. Otherwise it throws a NullPointerException naming the first absent id.
 * The binding keeps each switch in a final field, so callers can read or set toggle state and
 * attach listeners directly.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentPlanetBinding implements ViewBinding {
  /**
   * A NestedScrollView rather than a ConstraintLayout, so getRoot returns a scrolling container
   * whose own child holds the switches.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Field names are the camelCase form of the snake_case resource ids used in bind; for example,
   * the id switch_all_lines becomes switchAllLines.
   */
  @NonNull
  public final SwitchCompat switchAllLines;

  @NonNull
  public final SwitchCompat switchJupiter;

  @NonNull
  public final SwitchCompat switchMars;

  @NonNull
  public final SwitchCompat switchMercury;

  @NonNull
  public final SwitchCompat switchMoon;

  @NonNull
  public final SwitchCompat switchNeptune;

  @NonNull
  public final SwitchCompat switchNodes;

  @NonNull
  public final SwitchCompat switchPluto;

  @NonNull
  public final SwitchCompat switchSaturn;

  @NonNull
  public final SwitchCompat switchSun;

  @NonNull
  public final SwitchCompat switchUranus;

  @NonNull
  public final SwitchCompat switchVenus;

  /**
   * Argument order matches the lookup order in bind, apart from the root, so every field receives
   * the view found for its own id.
   */
  private FragmentPlanetBinding(@NonNull NestedScrollView rootView,
      @NonNull SwitchCompat switchAllLines, @NonNull SwitchCompat switchJupiter,
      @NonNull SwitchCompat switchMars, @NonNull SwitchCompat switchMercury,
      @NonNull SwitchCompat switchMoon, @NonNull SwitchCompat switchNeptune,
      @NonNull SwitchCompat switchNodes, @NonNull SwitchCompat switchPluto,
      @NonNull SwitchCompat switchSaturn, @NonNull SwitchCompat switchSun,
      @NonNull SwitchCompat switchUranus, @NonNull SwitchCompat switchVenus) {
    this.rootView = rootView;
    this.switchAllLines = switchAllLines;
    this.switchJupiter = switchJupiter;
    this.switchMars = switchMars;
    this.switchMercury = switchMercury;
    this.switchMoon = switchMoon;
    this.switchNeptune = switchNeptune;
    this.switchNodes = switchNodes;
    this.switchPluto = switchPluto;
    this.switchSaturn = switchSaturn;
    this.switchSun = switchSun;
    this.switchUranus = switchUranus;
    this.switchVenus = switchVenus;
  }

  /**
   * Returns the root typed as NestedScrollView, so scroll methods can be called without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanetBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent supplies the root's layout params, so the caller must add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlanetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: with attachment it would return the parent, and bind would
    // search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_planet, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, switch_all_lines first, then the bodies alphabetically with
   * switch_nodes in its alphabetical place. If switch_mars is absent, the break leaves id at
   * R.id.switch_mars and the eight switches after it are never searched. findChildViewById looks
   * only below rootView, and a view with a matching id but a class other than SwitchCompat throws
   * a ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentPlanetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.switch_all_lines;
      SwitchCompat switchAllLines = ViewBindings.findChildViewById(rootView, id);
      if (switchAllLines == null) {
        break missingId;
      }

      id = R.id.switch_jupiter;
      SwitchCompat switchJupiter = ViewBindings.findChildViewById(rootView, id);
      if (switchJupiter == null) {
        break missingId;
      }

      id = R.id.switch_mars;
      SwitchCompat switchMars = ViewBindings.findChildViewById(rootView, id);
      if (switchMars == null) {
        break missingId;
      }

      id = R.id.switch_mercury;
      SwitchCompat switchMercury = ViewBindings.findChildViewById(rootView, id);
      if (switchMercury == null) {
        break missingId;
      }

      id = R.id.switch_moon;
      SwitchCompat switchMoon = ViewBindings.findChildViewById(rootView, id);
      if (switchMoon == null) {
        break missingId;
      }

      id = R.id.switch_neptune;
      SwitchCompat switchNeptune = ViewBindings.findChildViewById(rootView, id);
      if (switchNeptune == null) {
        break missingId;
      }

      id = R.id.switch_nodes;
      SwitchCompat switchNodes = ViewBindings.findChildViewById(rootView, id);
      if (switchNodes == null) {
        break missingId;
      }

      id = R.id.switch_pluto;
      SwitchCompat switchPluto = ViewBindings.findChildViewById(rootView, id);
      if (switchPluto == null) {
        break missingId;
      }

      id = R.id.switch_saturn;
      SwitchCompat switchSaturn = ViewBindings.findChildViewById(rootView, id);
      if (switchSaturn == null) {
        break missingId;
      }

      id = R.id.switch_sun;
      SwitchCompat switchSun = ViewBindings.findChildViewById(rootView, id);
      if (switchSun == null) {
        break missingId;
      }

      id = R.id.switch_uranus;
      SwitchCompat switchUranus = ViewBindings.findChildViewById(rootView, id);
      if (switchUranus == null) {
        break missingId;
      }

      id = R.id.switch_venus;
      SwitchCompat switchVenus = ViewBindings.findChildViewById(rootView, id);
      if (switchVenus == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other class throws a ClassCastException here, but
      // only after all twelve switches were found.
      return new FragmentPlanetBinding((NestedScrollView) rootView, switchAllLines, switchJupiter,
          switchMars, switchMercury, switchMoon, switchNeptune, switchNodes, switchPluto,
          switchSaturn, switchSun, switchUranus, switchVenus);
    }
    // Reached only through a break. getResourceName gives the full name of the id whose lookup
    // failed, and that name becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time rather than later, when code would first touch the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
