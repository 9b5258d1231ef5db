/*
 * Binds the fifteen id-bearing views of R.layout.fragment_new_matching under a ConstraintLayout
 * root and exposes each as a final field. The inflate overloads create the tree and hand its root
 * to bind, which looks the ids up in alphabetical order from arrow to subHeading. bind constructs
 * the object only when every lookup returns a view, so an instance never holds a null field. If a
 * view is missing, no partial binding is returned; the first missing id is reported in the thrown
 * exception.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;

public final class FragmentNewMatchingBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout con1;

  @NonNull
  public final CardView firstProfile;

  @NonNull
  public final TextView firstProfileName;

  @NonNull
  public final TextView headingSpinner;

  @NonNull
  public final CardView heartCard;

  @NonNull
  public final ImageView heartImg;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final TextView loginFirstLater;

  @NonNull
  public final CardView matchBtn;

  @NonNull
  public final NestedScrollView nestedScroll;

  /**
   * The view carrying this id must be a ShapeableImageView. The lookup in bind is typed only by
   * the variable it is assigned to, so a view of another class fails with ClassCastException there
   * rather than with the missing-view message.
   */
  @NonNull
  public final ShapeableImageView profile;

  @NonNull
  public final CardView secondProfile;

  @NonNull
  public final TextView secondProfileName;

  @NonNull
  public final TextView subHeading;

  private FragmentNewMatchingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ConstraintLayout con1, @NonNull CardView firstProfile,
      @NonNull TextView firstProfileName, @NonNull TextView headingSpinner,
      @NonNull CardView heartCard, @NonNull ImageView heartImg, @NonNull FrameLayout imgLayout,
      @NonNull TextView loginFirstLater, @NonNull CardView matchBtn,
      @NonNull NestedScrollView nestedScroll, @NonNull ShapeableImageView profile,
      @NonNull CardView secondProfile, @NonNull TextView secondProfileName,
      @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.con1 = con1;
    this.firstProfile = firstProfile;
    this.firstProfileName = firstProfileName;
    this.headingSpinner = headingSpinner;
    this.heartCard = heartCard;
    this.heartImg = heartImg;
    this.imgLayout = imgLayout;
    this.loginFirstLater = loginFirstLater;
    this.matchBtn = matchBtn;
    this.nestedScroll = nestedScroll;
    this.profile = profile;
    this.secondProfile = secondProfile;
    this.secondProfileName = secondProfileName;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller is expected to attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching applies the parent's layout params. The optional
    // addView then attaches exactly once; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_new_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMatchingBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id in "id".
    int id;
    // Each lookup is checked before the next starts. If both heartImg and subHeading are absent,
    // the break happens at heartImg, and that is the id named in the message.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.con1;
      ConstraintLayout con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.firstProfile;
      CardView firstProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstProfile == null) {
        break missingId;
      }

      id = R.id.firstProfileName;
      TextView firstProfileName = ViewBindings.findChildViewById(rootView, id);
      if (firstProfileName == null) {
        break missingId;
      }

      id = R.id.headingSpinner;
      TextView headingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (headingSpinner == null) {
        break missingId;
      }

      id = R.id.heartCard;
      CardView heartCard = ViewBindings.findChildViewById(rootView, id);
      if (heartCard == null) {
        break missingId;
      }

      id = R.id.heartImg;
      ImageView heartImg = ViewBindings.findChildViewById(rootView, id);
      if (heartImg == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      FrameLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.loginFirstLater;
      TextView loginFirstLater = ViewBindings.findChildViewById(rootView, id);
      if (loginFirstLater == null) {
        break missingId;
      }

      id = R.id.matchBtn;
      CardView matchBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchBtn == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.profile;
      ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.secondProfile;
      CardView secondProfile = ViewBindings.findChildViewById(rootView, id);
      if (secondProfile == null) {
        break missingId;
      }

      id = R.id.secondProfileName;
      TextView secondProfileName = ViewBindings.findChildViewById(rootView, id);
      if (secondProfileName == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // All fifteen views are now known to be non-null. The cast of rootView is the last way bind
      // can still fail, with ClassCastException if the root is not a ConstraintLayout.
      return new FragmentNewMatchingBinding((ConstraintLayout) rootView, arrow, con1, firstProfile,
          firstProfileName, headingSpinner, heartCard, heartImg, imgLayout, loginFirstLater,
          matchBtn, nestedScroll, profile, secondProfile, secondProfileName, subHeading);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing arrow is reported
    // with its package prefix and "id/arrow" rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
