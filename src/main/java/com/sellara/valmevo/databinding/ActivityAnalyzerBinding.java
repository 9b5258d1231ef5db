/*
 * Binds the activity_analyzer layout: inflate builds the tree, and bind looks up twelve required
 * views below the root before the private constructor stores them along with the root. The root is
 * stored twice, as rootView and as mainAnalyzer, because it is taken by cast rather than searched.
 * Any missing view aborts with a NullPointerException naming the first absent id, so every field
 * of a returned instance is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityAnalyzerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProfile;

  @NonNull
  public final ConstraintLayout addProfileLayout;

  @NonNull
  public final ImageView arrow;

  /**
   * Typed as plain View, so the lookup accepts whatever widget class carries the divider id; only
   * View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout main;

  /**
   * The same object as rootView, not a child; bind never searches for it.
   */
  @NonNull
  public final ConstraintLayout mainAnalyzer;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final ImageView noDataFoundImg;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  private ActivityAnalyzerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addProfile,
      @NonNull ConstraintLayout addProfileLayout, @NonNull ImageView arrow, @NonNull View divider,
      @NonNull TextView errorTxt, @NonNull ProgressBar loader, @NonNull LinearLayout main,
      @NonNull ConstraintLayout mainAnalyzer, @NonNull TextView noDataFound,
      @NonNull ImageView noDataFoundImg, @NonNull RecyclerView profilesRecyclerView,
      @NonNull TextView subText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.addProfileLayout = addProfileLayout;
    this.arrow = arrow;
    this.divider = divider;
    this.errorTxt = errorTxt;
    this.loader = loader;
    this.main = main;
    this.mainAnalyzer = mainAnalyzer;
    this.noDataFound = noDataFound;
    this.noDataFoundImg = noDataFoundImg;
    this.profilesRecyclerView = profilesRecyclerView;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyzerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToParent false and added by hand, so bind gets the layout root
   * from LayoutInflater.inflate; passing true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityAnalyzerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_analyzer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyzerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order matches the field order, so when several views are absent the reported id is
    // the earliest in this sequence, for example addProfile ahead of loader.
    missingId: {
      id = R.id.addProfile;
      TextView addProfile = ViewBindings.findChildViewById(rootView, id);
      if (addProfile == null) {
        break missingId;
      }

      id = R.id.addProfileLayout;
      ConstraintLayout addProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProfileLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // findChildViewById scans only descendants, so the root cannot be found by id and is reused
      // directly; if the root is not a ConstraintLayout, this cast throws ClassCastException
      // before any later lookup.
      ConstraintLayout mainAnalyzer = (ConstraintLayout) rootView;

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundImg;
      ImageView noDataFoundImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundImg == null) {
        break missingId;
      }

      id = R.id.profilesRecyclerView;
      RecyclerView profilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.subText;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // The field titleText comes from resource id title_text; every other id in this method
      // matches its field name exactly.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast a second time here; it already passed the same cast for mainAnalyzer, so
      // this one cannot fail.
      return new ActivityAnalyzerBinding((ConstraintLayout) rootView, addProfile, addProfileLayout,
          arrow, divider, errorTxt, loader, main, mainAnalyzer, noDataFound, noDataFoundImg,
          profilesRecyclerView, subText, titleText);
    }
    // Turns the failing id into its full resource name, for example com.sellara.valmevo:id/loader,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
