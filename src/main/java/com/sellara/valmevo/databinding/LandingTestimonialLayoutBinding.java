/*
 * Gives typed access to the name, description and image of the landing_testimonial_layout, whose
 * root is a ConstraintLayout. The inflate overloads create the tree and pass its root to bind;
 * bind searches for desc, img and name in that order and builds the binding only when all three
 * are found.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class LandingTestimonialLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  private LandingTestimonialLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView img, @NonNull TextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.img = img;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingTestimonialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingTestimonialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind receives it rather than parent, and is then added to
    // parent by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.landing_testimonial_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingTestimonialLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it on the first absent child: with desc
    // present and img absent, the thrown message names img even if name is also absent.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new LandingTestimonialLayoutBinding((ConstraintLayout) rootView, desc, img, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
