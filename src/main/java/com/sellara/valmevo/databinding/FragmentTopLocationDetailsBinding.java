/*
 * Holds typed references to the nine child views of the fragment_top_location_details layout and
 * its ConstraintLayout root, so callers reach them as final fields instead of looking each one up.
 * Both inflate overloads end in bind, which finds every child by id in a fixed order and builds
 * the holder only when all nine exist. If any lookup fails, bind stops at that view and throws
 * with its resource name, so a partly filled holder is never returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentTopLocationDetailsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view object passed to bind,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView locationImage;

  @NonNull
  public final LinearLayout locationsContainer;

  @NonNull
  public final ConstraintLayout noLocation;

  @NonNull
  public final TextView noLocationText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final View view1;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * non-null view.
   */
  private FragmentTopLocationDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancel, @NonNull ImageView locationImage,
      @NonNull LinearLayout locationsContainer, @NonNull ConstraintLayout noLocation,
      @NonNull TextView noLocationText, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTxt, @NonNull TextView txtDesc, @NonNull View view1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.locationImage = locationImage;
    this.locationsContainer = locationsContainer;
    this.noLocation = noLocation;
    this.noLocationText = noLocationText;
    this.progressBar = progressBar;
    this.titleTxt = titleTxt;
    this.txtDesc = txtDesc;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the inflater returns the layout's own root rather than
    // parent; attaching, if asked for, is done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_top_location_details, parent, false);
    if (attachToParent) {
      // A true attachToParent therefore needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopLocationDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.location_image;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.locations_container;
      LinearLayout locationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationsContainer == null) {
        break missingId;
      }

      id = R.id.no_location;
      ConstraintLayout noLocation = ViewBindings.findChildViewById(rootView, id);
      if (noLocation == null) {
        break missingId;
      }

      id = R.id.no_location_text;
      TextView noLocationText = ViewBindings.findChildViewById(rootView, id);
      if (noLocationText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, for instance a
      // root inflated from a different layout.
      return new FragmentTopLocationDetailsBinding((ConstraintLayout) rootView, cancel,
          locationImage, locationsContainer, noLocation, noLocationText, progressBar, titleTxt,
          txtDesc, view1);
    }
    // Example: if cancel and location_image are found but locations_container is not, id still
    // holds R.id.locations_container, so the message ends with its full name in
    // package:id/locations_container form; getResourceName itself throws if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
