/*
 * Collects the fourteen named child views of the latitude and longitude settings layout under its
 * NestedScrollView root, among them three EditText fields and three buttons. Callers either
 * inflate R.layout.fragment_lat_long_settings through one of the inflate overloads or pass an
 * already inflated tree to bind. bind searches each id in a fixed sequence, stops at the first
 * absent view and turns its id into a resource name for the NullPointerException it throws. Only a
 * complete set of views reaches the private constructor, so every public field is non-null for the
 * life of the object.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentLatLongSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowLong;

  @NonNull
  public final EditText birthLatitude;

  @NonNull
  public final EditText birthLongitude;

  @NonNull
  public final EditText birthPlaceName;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView langText;

  @NonNull
  public final CardView latLayout;

  @NonNull
  public final Button latitudeInfo;

  @NonNull
  public final CardView longLayout;

  @NonNull
  public final TextView longText;

  @NonNull
  public final Button longitudeInfo;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument as given; because the constructor is private, bind is the only way to
   * create an instance, and it guarantees all fifteen references are non-null.
   */
  private FragmentLatLongSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView arrow, @NonNull ImageView arrowLong, @NonNull EditText birthLatitude,
      @NonNull EditText birthLongitude, @NonNull EditText birthPlaceName, @NonNull ImageView cancel,
      @NonNull TextView langText, @NonNull CardView latLayout, @NonNull Button latitudeInfo,
      @NonNull CardView longLayout, @NonNull TextView longText, @NonNull Button longitudeInfo,
      @NonNull Button submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowLong = arrowLong;
    this.birthLatitude = birthLatitude;
    this.birthLongitude = birthLongitude;
    this.birthPlaceName = birthPlaceName;
    this.cancel = cancel;
    this.langText = langText;
    this.latLayout = latLayout;
    this.latitudeInfo = latitudeInfo;
    this.longLayout = longLayout;
    this.longText = longText;
    this.longitudeInfo = longitudeInfo;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatLongSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which leaves the root detached and without
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatLongSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the NestedScrollView, not the parent,
    // which is what bind requires; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_lat_long_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatLongSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // Lookup order matches field order, so with both cancel and submit missing the exception names
    // cancel, the earlier one.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowLong;
      ImageView arrowLong = ViewBindings.findChildViewById(rootView, id);
      if (arrowLong == null) {
        break missingId;
      }

      // birthLatitude, birthLongitude and birthPlaceName must each be an EditText or a subclass;
      // another type at these ids fails the assignment with ClassCastException.
      id = R.id.birthLatitude;
      EditText birthLatitude = ViewBindings.findChildViewById(rootView, id);
      if (birthLatitude == null) {
        break missingId;
      }

      id = R.id.birthLongitude;
      EditText birthLongitude = ViewBindings.findChildViewById(rootView, id);
      if (birthLongitude == null) {
        break missingId;
      }

      id = R.id.birthPlaceName;
      EditText birthPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceName == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.langText;
      TextView langText = ViewBindings.findChildViewById(rootView, id);
      if (langText == null) {
        break missingId;
      }

      id = R.id.latLayout;
      CardView latLayout = ViewBindings.findChildViewById(rootView, id);
      if (latLayout == null) {
        break missingId;
      }

      id = R.id.latitudeInfo;
      Button latitudeInfo = ViewBindings.findChildViewById(rootView, id);
      if (latitudeInfo == null) {
        break missingId;
      }

      id = R.id.longLayout;
      CardView longLayout = ViewBindings.findChildViewById(rootView, id);
      if (longLayout == null) {
        break missingId;
      }

      id = R.id.longText;
      TextView longText = ViewBindings.findChildViewById(rootView, id);
      if (longText == null) {
        break missingId;
      }

      id = R.id.longitudeInfo;
      Button longitudeInfo = ViewBindings.findChildViewById(rootView, id);
      if (longitudeInfo == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // title is the last lookup; once it passes, all fourteen views have been found and
      // construction can proceed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentLatLongSettingsBinding((NestedScrollView) rootView, arrow, arrowLong,
          birthLatitude, birthLongitude, birthPlaceName, cancel, langText, latLayout, latitudeInfo,
          longLayout, longText, longitudeInfo, submit, title);
    }
    // id holds the one whose lookup returned null, giving a message such as Missing required view
    // with ID: com.sellara.valmevo:id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
