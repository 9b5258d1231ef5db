/*
 * Wraps the inflated fragment_custom_place layout, whose root must be a ConstraintLayout, and
 * holds direct references to its twenty-six named child views so callers avoid repeated lookups.
 * Both inflate overloads lead into bind. bind can also be called on a view that was inflated
 * elsewhere. It resolves every child by id and builds the instance through the private
 * constructor. Lookups run in a fixed order and stop at the first absent view, which is reported
 * by resource name in a NullPointerException. Every field is final, so the references never change
 * after construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Each public field is marked non-null and set once in the constructor, so callers read views
 * directly instead of calling findViewById.
 */
public final class FragmentCustomPlaceBinding implements ViewBinding {
  /**
   * The inflated root view, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView doneArrow;

  @NonNull
  public final RadioButton east;

  @NonNull
  public final Guideline guidLineEnd;

  @NonNull
  public final Guideline guidLineStart;

  @NonNull
  public final EditText latDegree;

  @NonNull
  public final LinearLayout latDegreeLayout;

  @NonNull
  public final EditText latMinute;

  @NonNull
  public final LinearLayout latMinuteLayout;

  @NonNull
  public final RadioGroup latitudeGroup;

  @NonNull
  public final TextView latitudeHeading;

  @NonNull
  public final EditText longDegree;

  @NonNull
  public final LinearLayout longDegreeLayout;

  @NonNull
  public final EditText longMinute;

  @NonNull
  public final LinearLayout longMinuteLayout;

  @NonNull
  public final RadioGroup longitudeGroup;

  @NonNull
  public final TextView longitudeHeading;

  @NonNull
  public final RadioButton northRadio;

  @NonNull
  public final EditText searchCity;

  @NonNull
  public final TextView setLangDegreeError;

  @NonNull
  public final TextView setLangerror;

  @NonNull
  public final TextView setLatDegreeError;

  @NonNull
  public final TextView setLaterror;

  @NonNull
  public final RadioButton southRadio;

  @NonNull
  public final RadioButton west;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. Many parameters share a type, so swapping two arguments at the call in bind would still
   * compile. The parameter order must therefore match that call exactly.
   */
  private FragmentCustomPlaceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView done, @NonNull ImageView doneArrow, @NonNull RadioButton east,
      @NonNull Guideline guidLineEnd, @NonNull Guideline guidLineStart, @NonNull EditText latDegree,
      @NonNull LinearLayout latDegreeLayout, @NonNull EditText latMinute,
      @NonNull LinearLayout latMinuteLayout, @NonNull RadioGroup latitudeGroup,
      @NonNull TextView latitudeHeading, @NonNull EditText longDegree,
      @NonNull LinearLayout longDegreeLayout, @NonNull EditText longMinute,
      @NonNull LinearLayout longMinuteLayout, @NonNull RadioGroup longitudeGroup,
      @NonNull TextView longitudeHeading, @NonNull RadioButton northRadio,
      @NonNull EditText searchCity, @NonNull TextView setLangDegreeError,
      @NonNull TextView setLangerror, @NonNull TextView setLatDegreeError,
      @NonNull TextView setLaterror, @NonNull RadioButton southRadio, @NonNull RadioButton west) {
    this.rootView = rootView;
    this.close = close;
    this.done = done;
    this.doneArrow = doneArrow;
    this.east = east;
    this.guidLineEnd = guidLineEnd;
    this.guidLineStart = guidLineStart;
    this.latDegree = latDegree;
    this.latDegreeLayout = latDegreeLayout;
    this.latMinute = latMinute;
    this.latMinuteLayout = latMinuteLayout;
    this.latitudeGroup = latitudeGroup;
    this.latitudeHeading = latitudeHeading;
    this.longDegree = longDegree;
    this.longDegreeLayout = longDegreeLayout;
    this.longMinute = longMinute;
    this.longMinuteLayout = longMinuteLayout;
    this.longitudeGroup = longitudeGroup;
    this.longitudeHeading = longitudeHeading;
    this.northRadio = northRadio;
    this.searchCity = searchCity;
    this.setLangDegreeError = setLangDegreeError;
    this.setLangerror = setLangerror;
    this.setLatDegreeError = setLatDegreeError;
    this.setLaterror = setLaterror;
    this.southRadio = southRadio;
    this.west = west;
  }

  /**
   * Satisfies ViewBinding, and the narrower ConstraintLayout return type lets callers use layout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it, but attaching is left
    // false and done below only on request. A true attachToParent needs a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_custom_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPlaceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: a failed lookup breaks out to the throw after the block, and success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // not found.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.doneArrow;
      ImageView doneArrow = ViewBindings.findChildViewById(rootView, id);
      if (doneArrow == null) {
        break missingId;
      }

      id = R.id.east;
      RadioButton east = ViewBindings.findChildViewById(rootView, id);
      if (east == null) {
        break missingId;
      }

      // Guidelines are views in the tree too, so they are required and looked up like any other
      // child.
      id = R.id.guidLineEnd;
      Guideline guidLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidLineEnd == null) {
        break missingId;
      }

      id = R.id.guidLineStart;
      Guideline guidLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidLineStart == null) {
        break missingId;
      }

      id = R.id.latDegree;
      EditText latDegree = ViewBindings.findChildViewById(rootView, id);
      if (latDegree == null) {
        break missingId;
      }

      id = R.id.latDegreeLayout;
      LinearLayout latDegreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (latDegreeLayout == null) {
        break missingId;
      }

      id = R.id.latMinute;
      EditText latMinute = ViewBindings.findChildViewById(rootView, id);
      if (latMinute == null) {
        break missingId;
      }

      id = R.id.latMinuteLayout;
      LinearLayout latMinuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (latMinuteLayout == null) {
        break missingId;
      }

      id = R.id.latitudeGroup;
      RadioGroup latitudeGroup = ViewBindings.findChildViewById(rootView, id);
      if (latitudeGroup == null) {
        break missingId;
      }

      id = R.id.latitudeHeading;
      TextView latitudeHeading = ViewBindings.findChildViewById(rootView, id);
      if (latitudeHeading == null) {
        break missingId;
      }

      id = R.id.longDegree;
      EditText longDegree = ViewBindings.findChildViewById(rootView, id);
      if (longDegree == null) {
        break missingId;
      }

      id = R.id.longDegreeLayout;
      LinearLayout longDegreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (longDegreeLayout == null) {
        break missingId;
      }

      id = R.id.longMinute;
      EditText longMinute = ViewBindings.findChildViewById(rootView, id);
      if (longMinute == null) {
        break missingId;
      }

      id = R.id.longMinuteLayout;
      LinearLayout longMinuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (longMinuteLayout == null) {
        break missingId;
      }

      id = R.id.longitudeGroup;
      RadioGroup longitudeGroup = ViewBindings.findChildViewById(rootView, id);
      if (longitudeGroup == null) {
        break missingId;
      }

      id = R.id.longitudeHeading;
      TextView longitudeHeading = ViewBindings.findChildViewById(rootView, id);
      if (longitudeHeading == null) {
        break missingId;
      }

      id = R.id.northRadio;
      RadioButton northRadio = ViewBindings.findChildViewById(rootView, id);
      if (northRadio == null) {
        break missingId;
      }

      id = R.id.searchCity;
      EditText searchCity = ViewBindings.findChildViewById(rootView, id);
      if (searchCity == null) {
        break missingId;
      }

      id = R.id.setLangDegreeError;
      TextView setLangDegreeError = ViewBindings.findChildViewById(rootView, id);
      if (setLangDegreeError == null) {
        break missingId;
      }

      id = R.id.setLangerror;
      TextView setLangerror = ViewBindings.findChildViewById(rootView, id);
      if (setLangerror == null) {
        break missingId;
      }

      id = R.id.setLatDegreeError;
      TextView setLatDegreeError = ViewBindings.findChildViewById(rootView, id);
      if (setLatDegreeError == null) {
        break missingId;
      }

      id = R.id.setLaterror;
      TextView setLaterror = ViewBindings.findChildViewById(rootView, id);
      if (setLaterror == null) {
        break missingId;
      }

      id = R.id.southRadio;
      RadioButton southRadio = ViewBindings.findChildViewById(rootView, id);
      if (southRadio == null) {
        break missingId;
      }

      id = R.id.west;
      RadioButton west = ViewBindings.findChildViewById(rootView, id);
      if (west == null) {
        break missingId;
      }

      // The root is cast only after all twenty-six lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than the missing-view error.
      return new FragmentCustomPlaceBinding((ConstraintLayout) rootView, close, done, doneArrow,
          east, guidLineEnd, guidLineStart, latDegree, latDegreeLayout, latMinute, latMinuteLayout,
          latitudeGroup, latitudeHeading, longDegree, longDegreeLayout, longMinute,
          longMinuteLayout, longitudeGroup, longitudeHeading, northRadio, searchCity,
          setLangDegreeError, setLangerror, setLatDegreeError, setLaterror, southRadio, west);
    }
    // Turns the numeric id into its full resource name. For example, if latMinute is absent, id
    // still holds R.id.latMinute and the message ends with a name ending in id/latMinute. If
    // several views are missing, only the first in lookup order is reported, so done is named
    // before west.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so any binding it returns has every field
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
