/*
 * Inflates the fragment_new_offer_payment_bottomsheet layout and resolves sixteen required child
 * views, holding the root as a ConstraintLayout. The inflate overloads both pass the new root to
 * bind. bind looks each ID up in a fixed order and returns a fully populated binding only when all
 * are present; otherwise it throws a NullPointerException naming the first missing ID. The public
 * fields are final, so the binding keeps the same view objects for its whole life.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNewOfferPaymentBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Several fields are camel-case forms of snake_case layout IDs; for example, bind reads
   * bulletPointsContainer from bullet_points_container and heroIcon from hero_icon.
   */
  @NonNull
  public final LinearLayout bottomButtonContainer;

  @NonNull
  public final LinearLayout bulletPointsContainer;

  @NonNull
  public final LinearLayout clMonthlyYearly;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView heroIcon;

  @NonNull
  public final TextView heroTitle;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout subscribeButton;

  @NonNull
  public final CardView subscribeCard;

  /**
   * Typed as plain View, so bind checks only that the ID exists, not what kind of view it is.
   */
  @NonNull
  public final View topFadeView;

  @NonNull
  public final TextView tvAutoRenewPrice;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final LinearLayout txtUnlockApp;

  /**
   * The constructor is private and only bind calls it, after every lookup has returned non-null.
   */
  private FragmentNewOfferPaymentBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomButtonContainer, @NonNull LinearLayout bulletPointsContainer,
      @NonNull LinearLayout clMonthlyYearly, @NonNull ImageView closeButton,
      @NonNull ImageView heroIcon, @NonNull TextView heroTitle, @NonNull ImageView imageBg,
      @NonNull ProgressBar progressLoader, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout subscribeButton, @NonNull CardView subscribeCard,
      @NonNull View topFadeView, @NonNull TextView tvAutoRenewPrice, @NonNull TextView tvUnlock,
      @NonNull TextView txtDes, @NonNull LinearLayout txtUnlockApp) {
    this.rootView = rootView;
    this.bottomButtonContainer = bottomButtonContainer;
    this.bulletPointsContainer = bulletPointsContainer;
    this.clMonthlyYearly = clMonthlyYearly;
    this.closeButton = closeButton;
    this.heroIcon = heroIcon;
    this.heroTitle = heroTitle;
    this.imageBg = imageBg;
    this.progressLoader = progressLoader;
    this.scrollView = scrollView;
    this.subscribeButton = subscribeButton;
    this.subscribeCard = subscribeCard;
    this.topFadeView = topFadeView;
    this.tvAutoRenewPrice = tvAutoRenewPrice;
    this.tvUnlock = tvUnlock;
    this.txtDes = txtDes;
    this.txtUnlockApp = txtUnlockApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewOfferPaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewOfferPaymentBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so root is the sheet's own root; attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.fragment_new_offer_payment_bottomsheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null, addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewOfferPaymentBottomsheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The lookup order sets which ID the error reports: if both hero_icon and txt_des are
      // absent, the message names hero_icon because it is checked first.
      id = R.id.bottomButtonContainer;
      LinearLayout bottomButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonContainer == null) {
        break missingId;
      }

      id = R.id.bullet_points_container;
      LinearLayout bulletPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointsContainer == null) {
        break missingId;
      }

      id = R.id.cl_monthly_yearly;
      LinearLayout clMonthlyYearly = ViewBindings.findChildViewById(rootView, id);
      if (clMonthlyYearly == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // A ProgressBar is expected here; a view of another type under this ID fails at the
      // assignment with ClassCastException, not with the missing-view error.
      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      ConstraintLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribeCard;
      CardView subscribeCard = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCard == null) {
        break missingId;
      }

      id = R.id.top_fade_view;
      View topFadeView = ViewBindings.findChildViewById(rootView, id);
      if (topFadeView == null) {
        break missingId;
      }

      id = R.id.tvAutoRenewPrice;
      TextView tvAutoRenewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewPrice == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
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

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentNewOfferPaymentBottomsheetBinding((ConstraintLayout) rootView,
          bottomButtonContainer, bulletPointsContainer, clMonthlyYearly, closeButton, heroIcon,
          heroTitle, imageBg, progressLoader, scrollView, subscribeButton, subscribeCard,
          topFadeView, tvAutoRenewPrice, tvUnlock, txtDes, txtUnlockApp);
    }
    // This runs only after a break, so id holds a real lookup that failed, never the initial
    // unassigned state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
