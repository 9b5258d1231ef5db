/*
 * Binds the fragment_feature_payment_bottomsheet layout, rooted in a ConstraintLayout, to nine
 * child views: images, text, two linear containers, a nested ConstraintLayout and two plain views.
 * Either inflate overload produces the root and hands it to bind, which finds each child in a
 * fixed order and builds the object. The first absent child aborts the build with a
 * NullPointerException carrying its resource name. The finished object exposes the children as
 * final fields and the root through getRoot.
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

public final class FragmentFeaturePaymentBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bulletPointsContainer;

  /**
   * A nested ConstraintLayout separate from rootView, found by id beneath the root.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView heroIcon;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView imageBg;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup, and callers get
   * no widget-specific methods.
   */
  @NonNull
  public final View topFadeView;

  @NonNull
  public final View topFadeViewFull;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final LinearLayout txtUnlockApp;

  private FragmentFeaturePaymentBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bulletPointsContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull ImageView heroIcon, @NonNull TextView heroTitle, @NonNull ImageView imageBg,
      @NonNull View topFadeView, @NonNull View topFadeViewFull, @NonNull TextView txtDes,
      @NonNull LinearLayout txtUnlockApp) {
    this.rootView = rootView;
    this.bulletPointsContainer = bulletPointsContainer;
    this.contentContainer = contentContainer;
    this.heroIcon = heroIcon;
    this.heroTitle = heroTitle;
    this.imageBg = imageBg;
    this.topFadeView = topFadeView;
    this.topFadeViewFull = topFadeViewFull;
    this.txtDes = txtDes;
    this.txtUnlockApp = txtUnlockApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeaturePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeaturePaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation against the parent gives the root proper layout params, and attaching happens only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feature_payment_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeaturePaymentBottomsheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The resource id bullet_points_container is spelled differently from the field, and the
      // error message reports the resource spelling, not the field name.
      id = R.id.bullet_points_container;
      LinearLayout bulletPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointsContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.hero_icon;
      ImageView heroIcon = ViewBindings.findChildViewById(rootView, id);
      if (heroIcon == null) {
        break missingId;
      }

      id = R.id.hero_title;
      TextView heroTitle = ViewBindings.findChildViewById(rootView, id);
      if (heroTitle == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.top_fade_view;
      View topFadeView = ViewBindings.findChildViewById(rootView, id);
      if (topFadeView == null) {
        break missingId;
      }

      id = R.id.top_fade_view_full;
      View topFadeViewFull = ViewBindings.findChildViewById(rootView, id);
      if (topFadeViewFull == null) {
        break missingId;
      }

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_unlock_app;
      LinearLayout txtUnlockApp = ViewBindings.findChildViewById(rootView, id);
      if (txtUnlockApp == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast of rootView is the last check and
      // fails with ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentFeaturePaymentBottomsheetBinding((ConstraintLayout) rootView,
          bulletPointsContainer, contentContainer, heroIcon, heroTitle, imageBg, topFadeView,
          topFadeViewFull, txtDes, txtUnlockApp);
    }
    // For example, if top_fade_view_full is missing but every earlier view is present, id still
    // holds R.id.top_fade_view_full and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
