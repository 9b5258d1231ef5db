/*
 * Gives typed access to the twenty-five child views of common_synastry_big3_item. These are four
 * ConstraintLayout containers, three header texts, and a ProgressBar with a text for each of sun,
 * moon and rising. It also holds primary and secondary name and sign texts for each of those
 * three. Either inflate overload creates the root and passes it to bind, which can also be called
 * on an existing root. bind checks the ids one by one in alphabetical order of their resource
 * names and throws with the first missing name; only a fully resolved tree yields a binding, and
 * its fields never change after construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * This class is responsible for providing a convenient way to access <b>common_synastry_big3_item.xml</b>
 * */
public final class CommonSynastryBig3ItemBinding implements ViewBinding {
  /**
   * Returned by getRoot with its ConstraintLayout type, so callers need no cast to use it as a
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four nested ConstraintLayouts are bound by id and checked first by bind, so a missing
   * container is reported before any text or progress view.
   */
  @NonNull
  public final ConstraintLayout con1;

  @NonNull
  public final ConstraintLayout con2;

  @NonNull
  public final ConstraintLayout con3;

  @NonNull
  public final ConstraintLayout con4;

  /**
   * Each of the head, primary and secondary groups has one field per sun, moon and rising. Adding
   * or removing a view means changing the field, the constructor parameter and assignment, and the
   * bind lookup together, at the same position in each.
   */
  @NonNull
  public final TextView headMoonSign;

  @NonNull
  public final TextView headRisingSign;

  @NonNull
  public final TextView headSunSign;

  /**
   * Each ProgressBar has a TextView whose name adds Txt; the binding only holds them, so keeping a
   * bar and its text in step is left to the caller.
   */
  @NonNull
  public final ProgressBar moonProgress;

  @NonNull
  public final TextView moonProgressTxt;

  /**
   * The primary and secondary fields mirror each other one to one and differ only in their prefix.
   */
  @NonNull
  public final TextView primaryMoonName;

  @NonNull
  public final TextView primaryMoonSign;

  @NonNull
  public final TextView primaryRisingName;

  @NonNull
  public final TextView primaryRisingSign;

  @NonNull
  public final TextView primarySunName;

  @NonNull
  public final TextView primarySunSign;

  @NonNull
  public final ProgressBar risingProgress;

  @NonNull
  public final TextView risingProgressTxt;

  @NonNull
  public final TextView secondaryMoonName;

  @NonNull
  public final TextView secondaryMoonSign;

  @NonNull
  public final TextView secondaryRisingName;

  @NonNull
  public final TextView secondaryRisingSign;

  @NonNull
  public final TextView secondarySunName;

  @NonNull
  public final TextView secondarySunSign;

  @NonNull
  public final ProgressBar sunProgress;

  @NonNull
  public final TextView sunProgressTxt;

  /**
   * Parameter order must match the argument list in bind; since many neighbouring parameters share
   * a type, a swap would still compile and would bind the wrong views.
   */
  private CommonSynastryBig3ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout con1, @NonNull ConstraintLayout con2,
      @NonNull ConstraintLayout con3, @NonNull ConstraintLayout con4,
      @NonNull TextView headMoonSign, @NonNull TextView headRisingSign,
      @NonNull TextView headSunSign, @NonNull ProgressBar moonProgress,
      @NonNull TextView moonProgressTxt, @NonNull TextView primaryMoonName,
      @NonNull TextView primaryMoonSign, @NonNull TextView primaryRisingName,
      @NonNull TextView primaryRisingSign, @NonNull TextView primarySunName,
      @NonNull TextView primarySunSign, @NonNull ProgressBar risingProgress,
      @NonNull TextView risingProgressTxt, @NonNull TextView secondaryMoonName,
      @NonNull TextView secondaryMoonSign, @NonNull TextView secondaryRisingName,
      @NonNull TextView secondaryRisingSign, @NonNull TextView secondarySunName,
      @NonNull TextView secondarySunSign, @NonNull ProgressBar sunProgress,
      @NonNull TextView sunProgressTxt) {
    this.rootView = rootView;
    this.con1 = con1;
    this.con2 = con2;
    this.con3 = con3;
    this.con4 = con4;
    this.headMoonSign = headMoonSign;
    this.headRisingSign = headRisingSign;
    this.headSunSign = headSunSign;
    this.moonProgress = moonProgress;
    this.moonProgressTxt = moonProgressTxt;
    this.primaryMoonName = primaryMoonName;
    this.primaryMoonSign = primaryMoonSign;
    this.primaryRisingName = primaryRisingName;
    this.primaryRisingSign = primaryRisingSign;
    this.primarySunName = primarySunName;
    this.primarySunSign = primarySunSign;
    this.risingProgress = risingProgress;
    this.risingProgressTxt = risingProgressTxt;
    this.secondaryMoonName = secondaryMoonName;
    this.secondaryMoonSign = secondaryMoonSign;
    this.secondaryRisingName = secondaryRisingName;
    this.secondaryRisingSign = secondaryRisingSign;
    this.secondarySunName = secondarySunName;
    this.secondarySunSign = secondarySunSign;
    this.sunProgress = sunProgress;
    this.sunProgressTxt = sunProgressTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSynastryBig3ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSynastryBig3ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done below with addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_synastry_big3_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSynastryBig3ItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If moon_progress and secondary_sun_name are both missing, the break happens at
    // moon_progress, the earlier lookup, and the exception names only that id.
    missingId: {
      id = R.id.con1;
      ConstraintLayout con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.con2;
      ConstraintLayout con2 = ViewBindings.findChildViewById(rootView, id);
      if (con2 == null) {
        break missingId;
      }

      id = R.id.con3;
      ConstraintLayout con3 = ViewBindings.findChildViewById(rootView, id);
      if (con3 == null) {
        break missingId;
      }

      id = R.id.con4;
      ConstraintLayout con4 = ViewBindings.findChildViewById(rootView, id);
      if (con4 == null) {
        break missingId;
      }

      // The resource ids here are snake_case, as in head_moon_sign, while the field is
      // headMoonSign; the R.id reference must follow any rename in the layout, or this stops
      // compiling.
      id = R.id.head_moon_sign;
      TextView headMoonSign = ViewBindings.findChildViewById(rootView, id);
      if (headMoonSign == null) {
        break missingId;
      }

      id = R.id.head_rising_sign;
      TextView headRisingSign = ViewBindings.findChildViewById(rootView, id);
      if (headRisingSign == null) {
        break missingId;
      }

      id = R.id.head_sun_sign;
      TextView headSunSign = ViewBindings.findChildViewById(rootView, id);
      if (headSunSign == null) {
        break missingId;
      }

      // The declared type matters: a view with this id that is not a ProgressBar throws
      // ClassCastException on assignment rather than taking the null branch.
      id = R.id.moon_progress;
      ProgressBar moonProgress = ViewBindings.findChildViewById(rootView, id);
      if (moonProgress == null) {
        break missingId;
      }

      id = R.id.moon_progress_txt;
      TextView moonProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (moonProgressTxt == null) {
        break missingId;
      }

      id = R.id.primary_moon_name;
      TextView primaryMoonName = ViewBindings.findChildViewById(rootView, id);
      if (primaryMoonName == null) {
        break missingId;
      }

      id = R.id.primary_moon_sign;
      TextView primaryMoonSign = ViewBindings.findChildViewById(rootView, id);
      if (primaryMoonSign == null) {
        break missingId;
      }

      id = R.id.primary_rising_name;
      TextView primaryRisingName = ViewBindings.findChildViewById(rootView, id);
      if (primaryRisingName == null) {
        break missingId;
      }

      id = R.id.primary_rising_sign;
      TextView primaryRisingSign = ViewBindings.findChildViewById(rootView, id);
      if (primaryRisingSign == null) {
        break missingId;
      }

      id = R.id.primary_sun_name;
      TextView primarySunName = ViewBindings.findChildViewById(rootView, id);
      if (primarySunName == null) {
        break missingId;
      }

      id = R.id.primary_sun_sign;
      TextView primarySunSign = ViewBindings.findChildViewById(rootView, id);
      if (primarySunSign == null) {
        break missingId;
      }

      id = R.id.rising_progress;
      ProgressBar risingProgress = ViewBindings.findChildViewById(rootView, id);
      if (risingProgress == null) {
        break missingId;
      }

      id = R.id.rising_progress_txt;
      TextView risingProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (risingProgressTxt == null) {
        break missingId;
      }

      id = R.id.secondary_moon_name;
      TextView secondaryMoonName = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMoonName == null) {
        break missingId;
      }

      id = R.id.secondary_moon_sign;
      TextView secondaryMoonSign = ViewBindings.findChildViewById(rootView, id);
      if (secondaryMoonSign == null) {
        break missingId;
      }

      id = R.id.secondary_rising_name;
      TextView secondaryRisingName = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRisingName == null) {
        break missingId;
      }

      id = R.id.secondary_rising_sign;
      TextView secondaryRisingSign = ViewBindings.findChildViewById(rootView, id);
      if (secondaryRisingSign == null) {
        break missingId;
      }

      id = R.id.secondary_sun_name;
      TextView secondarySunName = ViewBindings.findChildViewById(rootView, id);
      if (secondarySunName == null) {
        break missingId;
      }

      id = R.id.secondary_sun_sign;
      TextView secondarySunSign = ViewBindings.findChildViewById(rootView, id);
      if (secondarySunSign == null) {
        break missingId;
      }

      id = R.id.sun_progress;
      ProgressBar sunProgress = ViewBindings.findChildViewById(rootView, id);
      if (sunProgress == null) {
        break missingId;
      }

      id = R.id.sun_progress_txt;
      TextView sunProgressTxt = ViewBindings.findChildViewById(rootView, id);
      if (sunProgressTxt == null) {
        break missingId;
      }

      // Runs only after all twenty-five lookups have found a view; the root must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new CommonSynastryBig3ItemBinding((ConstraintLayout) rootView, con1, con2, con3, con4,
          headMoonSign, headRisingSign, headSunSign, moonProgress, moonProgressTxt,
          primaryMoonName, primaryMoonSign, primaryRisingName, primaryRisingSign, primarySunName,
          primarySunSign, risingProgress, risingProgressTxt, secondaryMoonName, secondaryMoonSign,
          secondaryRisingName, secondaryRisingSign, secondarySunName, secondarySunSign, sunProgress,
          sunProgressTxt);
    }
    // id still holds the value of the failed lookup, and getResourceName turns it into the full
    // package:type/entry name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
