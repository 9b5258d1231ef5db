/*
 * Binds the views of the activity_acg_select_profile layout into typed fields. inflate creates the
 * tree from that layout, and bind resolves ten required descendants by id. bind fails with a
 * NullPointerException that names the first missing id, checked in a fixed order. Only a fully
 * resolved binding can be constructed, so callers can use every public field without null checks.
 * The root view must be a ConstraintLayout; getRoot returns it unchanged.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityAcgSelectProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView astroDesc;

  @NonNull
  public final TextView astroTitle;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout calculateBtn;

  @NonNull
  public final TextView calculateBtnText;

  @NonNull
  public final ImageView earthImage;

  @NonNull
  public final ImageView imgDownArrow;

  @NonNull
  public final TextView profileName;

  /**
   * This is a second ConstraintLayout inside the tree, not the root. Its lookup goes through
   * findChildViewById like every other field.
   */
  @NonNull
  public final ConstraintLayout profileSelector;

  @NonNull
  public final TextView txtSelectProfile;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null.
   * Arguments are stored as given, with no copying or wrapping.
   */
  private ActivityAcgSelectProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView astroDesc, @NonNull TextView astroTitle, @NonNull ImageView backImg,
      @NonNull LinearLayout calculateBtn, @NonNull TextView calculateBtnText,
      @NonNull ImageView earthImage, @NonNull ImageView imgDownArrow, @NonNull TextView profileName,
      @NonNull ConstraintLayout profileSelector, @NonNull TextView txtSelectProfile) {
    this.rootView = rootView;
    this.astroDesc = astroDesc;
    this.astroTitle = astroTitle;
    this.backImg = backImg;
    this.calculateBtn = calculateBtn;
    this.calculateBtnText = calculateBtnText;
    this.earthImage = earthImage;
    this.imgDownArrow = imgDownArrow;
    this.profileName = profileName;
    this.profileSelector = profileSelector;
    this.txtSelectProfile = txtSelectProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcgSelectProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcgSelectProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's root itself, which bind needs in order to
    // cast it and search its children. Attachment is done separately below.
    View root = inflater.inflate(R.layout.activity_acg_select_profile, parent, false);
    if (attachToParent) {
      // Throws at addView if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcgSelectProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the shared error
    // path. For example, with astro_desc present but astro_title absent, id is left at astro_title
    // and that name is reported.
    missingId: {
      id = R.id.astro_desc;
      TextView astroDesc = ViewBindings.findChildViewById(rootView, id);
      if (astroDesc == null) {
        break missingId;
      }

      id = R.id.astro_title;
      TextView astroTitle = ViewBindings.findChildViewById(rootView, id);
      if (astroTitle == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.calculate_btn;
      LinearLayout calculateBtn = ViewBindings.findChildViewById(rootView, id);
      if (calculateBtn == null) {
        break missingId;
      }

      id = R.id.calculate_btn_text;
      TextView calculateBtnText = ViewBindings.findChildViewById(rootView, id);
      if (calculateBtnText == null) {
        break missingId;
      }

      id = R.id.earth_image;
      ImageView earthImage = ViewBindings.findChildViewById(rootView, id);
      if (earthImage == null) {
        break missingId;
      }

      id = R.id.img_down_arrow;
      ImageView imgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrow == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_selector;
      // The generic return of findChildViewById is inferred from this declared type, so a view of
      // another class under this id would fail with ClassCastException rather than yield null.
      ConstraintLayout profileSelector = ViewBindings.findChildViewById(rootView, id);
      if (profileSelector == null) {
        break missingId;
      }

      id = R.id.txt_select_profile;
      TextView txtSelectProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectProfile == null) {
        break missingId;
      }

      // The cast is unchecked until run time; a root that is not a ConstraintLayout throws
      // ClassCastException. The argument order must match the constructor's parameter order.
      return new ActivityAcgSelectProfileBinding((ConstraintLayout) rootView, astroDesc, astroTitle,
          backImg, calculateBtn, calculateBtnText, earthImage, imgDownArrow, profileName,
          profileSelector, txtSelectProfile);
    }
    // id holds the value from the last assignment before the break, so the message names the
    // failing view and not the last one in the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
