/*
 * Binds the new_all_page_matching_item layout to typed fields for ten required descendants. These
 * include two ShimmerFrameLayout containers and a Material ShapeableImageView alongside plain text
 * and image views. inflate creates the layout and forwards its top view to bind. bind resolves
 * each id in sequence and hands the results to the private constructor only when none is missing.
 * The first missing id is reported through a NullPointerException instead.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;

public final class NewAllPageMatchingItemBinding implements ViewBinding {
  /**
   * The top view of the layout as a ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView birthDesc;

  @NonNull
  public final ShapeableImageView birthImage;

  @NonNull
  public final TextView birthText;

  /**
   * freeContent and mainBirthCard are ConstraintLayouts found beneath the root, so neither is the
   * root object itself.
   */
  @NonNull
  public final ConstraintLayout freeContent;

  @NonNull
  public final ShimmerFrameLayout freeContentShimmer;

  /**
   * Declared as plain View, so its lookup accepts any view type with that id.
   */
  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final ShimmerFrameLayout imageShimmer;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ConstraintLayout mainBirthCard;

  @NonNull
  public final TextView tagText;

  /**
   * Private; bind is the only path to an instance, and it calls this only after all ten lookups
   * succeed.
   */
  private NewAllPageMatchingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView birthDesc, @NonNull ShapeableImageView birthImage,
      @NonNull TextView birthText, @NonNull ConstraintLayout freeContent,
      @NonNull ShimmerFrameLayout freeContentShimmer, @NonNull View gradientOverlay,
      @NonNull ShimmerFrameLayout imageShimmer, @NonNull ImageView lockImg,
      @NonNull ConstraintLayout mainBirthCard, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.birthDesc = birthDesc;
    this.birthImage = birthImage;
    this.birthText = birthText;
    this.freeContent = freeContent;
    this.freeContentShimmer = freeContentShimmer;
    this.gradientOverlay = gradientOverlay;
    this.imageShimmer = imageShimmer;
    this.lockImg = lockImg;
    this.mainBirthCard = mainBirthCard;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAllPageMatchingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached and ignores layout_ attributes on its top view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAllPageMatchingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own top view; attaching is done
    // separately when asked.
    View root = inflater.inflate(R.layout.new_all_page_matching_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAllPageMatchingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Checked in this order, so the first absent view in the list is the one named in the error.
      id = R.id.birthDesc;
      TextView birthDesc = ViewBindings.findChildViewById(rootView, id);
      if (birthDesc == null) {
        break missingId;
      }

      id = R.id.birthImage;
      ShapeableImageView birthImage = ViewBindings.findChildViewById(rootView, id);
      if (birthImage == null) {
        break missingId;
      }

      id = R.id.birthText;
      TextView birthText = ViewBindings.findChildViewById(rootView, id);
      if (birthText == null) {
        break missingId;
      }

      // The layout id is free_content while the field is freeContent; renaming the id in the XML
      // changes this constant, not the field name.
      id = R.id.free_content;
      ConstraintLayout freeContent = ViewBindings.findChildViewById(rootView, id);
      if (freeContent == null) {
        break missingId;
      }

      id = R.id.freeContentShimmer;
      ShimmerFrameLayout freeContentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (freeContentShimmer == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.imageShimmer;
      ShimmerFrameLayout imageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmer == null) {
        break missingId;
      }

      id = R.id.lockImg;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.mainBirthCard;
      ConstraintLayout mainBirthCard = ViewBindings.findChildViewById(rootView, id);
      if (mainBirthCard == null) {
        break missingId;
      }

      id = R.id.tagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The view given to bind must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NewAllPageMatchingItemBinding((ConstraintLayout) rootView, birthDesc, birthImage,
          birthText, freeContent, freeContentShimmer, gradientOverlay, imageShimmer, lockImg,
          mainBirthCard, tagText);
    }
    // id is the value from the lookup that failed, and getResourceName renders it as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
