/*
 * View binding for the about-us layout: inflate builds the view tree, and bind looks up ten child
 * views by id in declared order and wraps them with the root. A binding exists only if every
 * required view was found. Otherwise bind throws a NullPointerException naming the first missing
 * id, so callers never see a partly filled object.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sellara.valmevo.R;

/**
 * Typed references to the views of activity_about_us_page.
 */
public final class ActivityAboutUsPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView aboutUs;

  @NonNull
  public final TextView aboutUsDetails;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView facebookBtn;

  @NonNull
  public final CardView instaBtn;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView twitterBtn;

  @NonNull
  public final CardView websiteBtn;

  @NonNull
  public final CardView youtubeBtn;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityAboutUsPageBinding(@NonNull ConstraintLayout rootView, @NonNull CardView aboutUs, @NonNull TextView aboutUsDetails, @NonNull ImageView arrow, @NonNull CardView facebookBtn, @NonNull CardView instaBtn, @NonNull TextView text, @NonNull TextView titleText, @NonNull CardView twitterBtn, @NonNull CardView websiteBtn, @NonNull CardView youtubeBtn) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.aboutUsDetails = aboutUsDetails;
    this.arrow = arrow;
    this.facebookBtn = facebookBtn;
    this.instaBtn = instaBtn;
    this.text = text;
    this.titleText = titleText;
    this.twitterBtn = twitterBtn;
    this.websiteBtn = websiteBtn;
    this.youtubeBtn = youtubeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, since there is
    // no parent to build LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false still lets the inflater make LayoutParams from the
    // parent while returning the inflated root itself, and attaching is then done by hand. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_about_us_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsPageBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the one that was
    // missing.
    int id;
    missingId: {
      id = R.id.aboutUs;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null on no match.
      CardView aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.aboutUsDetails;
      TextView aboutUsDetails = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsDetails == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.facebookBtn;
      CardView facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.instaBtn;
      CardView instaBtn = ViewBindings.findChildViewById(rootView, id);
      if (instaBtn == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.twitterBtn;
      CardView twitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (twitterBtn == null) {
        break missingId;
      }

      id = R.id.websiteBtn;
      CardView websiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtn == null) {
        break missingId;
      }

      id = R.id.youtubeBtn;
      CardView youtubeBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeBtn == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAboutUsPageBinding((ConstraintLayout) rootView, aboutUs, aboutUsDetails, arrow, facebookBtn, instaBtn, text, titleText, twitterBtn, websiteBtn, youtubeBtn);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing facebookBtn is
    // reported with a name ending in :id/facebookBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
