/*
 * Gives callers typed references to the views of the activity_main_dash_board layout. Either
 * inflate overload loads the layout and passes its root to bind. bind looks up twenty required
 * children by id in field order and then calls the private constructor. The root must be a
 * ConstraintLayout and is what getRoot returns. The first child found missing stops bind with a
 * NullPointerException that names its id, so a binding never has a null field.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellara.valmevo.R;

public final class ActivityMainDashBoardBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, exposed only through getRoot. It is distinct from
   * layout_2, which bind finds among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acgBtn;

  @NonNull
  public final LinearLayout chineseCalBtn;

  @NonNull
  public final LinearLayout extendedLayout;

  @NonNull
  public final FrameLayout extendedLayoutContainer;

  @NonNull
  public final View extendedMenuBottomDivider;

  @NonNull
  public final LinearLayout extendedMenuContent;

  @NonNull
  public final ImageView fakeCommunity;

  @NonNull
  public final ImageView fakeProfile;

  @NonNull
  public final FrameLayout frame;

  /**
   * Filled from the constructor parameter named layout, which bind finds at R.id.layout; code
   * reading the field must use the name layout_2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final CoordinatorLayout layoutMain;

  @NonNull
  public final LinearLayout moonBtn;

  @NonNull
  public final BottomNavigationView navigation;

  /**
   * bind only finds this Compose host view; it sets no content on it.
   */
  @NonNull
  public final ComposeView nudgeComposeView;

  @NonNull
  public final LinearLayout numerologyBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout solarBtn;

  @NonNull
  public final LinearLayout tarotBtn;

  @NonNull
  public final LinearLayout transitBtn;

  @NonNull
  public final LinearLayout vedicBtn;

  /**
   * Only bind calls this, after every lookup has returned non-null. The parameter order here must
   * match the argument order in bind, because many neighbours share the type LinearLayout and a
   * swap would still compile.
   */
  private ActivityMainDashBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acgBtn, @NonNull LinearLayout chineseCalBtn,
      @NonNull LinearLayout extendedLayout, @NonNull FrameLayout extendedLayoutContainer,
      @NonNull View extendedMenuBottomDivider, @NonNull LinearLayout extendedMenuContent,
      @NonNull ImageView fakeCommunity, @NonNull ImageView fakeProfile, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout layout, @NonNull CoordinatorLayout layoutMain,
      @NonNull LinearLayout moonBtn, @NonNull BottomNavigationView navigation,
      @NonNull ComposeView nudgeComposeView, @NonNull LinearLayout numerologyBtn,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout solarBtn,
      @NonNull LinearLayout tarotBtn, @NonNull LinearLayout transitBtn,
      @NonNull LinearLayout vedicBtn) {
    this.rootView = rootView;
    this.acgBtn = acgBtn;
    this.chineseCalBtn = chineseCalBtn;
    this.extendedLayout = extendedLayout;
    this.extendedLayoutContainer = extendedLayoutContainer;
    this.extendedMenuBottomDivider = extendedMenuBottomDivider;
    this.extendedMenuContent = extendedMenuContent;
    this.fakeCommunity = fakeCommunity;
    this.fakeProfile = fakeProfile;
    this.frame = frame;
    // The only field whose name differs from its parameter.
    this.layout_2 = layout;
    this.layoutMain = layoutMain;
    this.moonBtn = moonBtn;
    this.navigation = navigation;
    this.nudgeComposeView = nudgeComposeView;
    this.numerologyBtn = numerologyBtn;
    this.progressBar = progressBar;
    this.solarBtn = solarBtn;
    this.tarotBtn = tarotBtn;
    this.transitBtn = transitBtn;
    this.vedicBtn = vedicBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment, so the root gets
   * no LayoutParams from a container.
   */
  @NonNull
  public static ActivityMainDashBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDashBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to it. Passing false keeps the
    // return value the layout's root, which bind needs, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main_dash_board, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDashBoardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it names the first missing view. For example,
    // if moonBtn is absent while the eleven views before it exist, id ends as R.id.moonBtn and the
    // later lookups never run.
    int id;
    missingId: {
      // findChildViewById searches below rootView, never rootView itself, and returns null when no
      // view has the id.
      id = R.id.acgBtn;
      LinearLayout acgBtn = ViewBindings.findChildViewById(rootView, id);
      if (acgBtn == null) {
        break missingId;
      }

      id = R.id.chineseCalBtn;
      LinearLayout chineseCalBtn = ViewBindings.findChildViewById(rootView, id);
      if (chineseCalBtn == null) {
        break missingId;
      }

      id = R.id.extended_layout;
      LinearLayout extendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (extendedLayout == null) {
        break missingId;
      }

      id = R.id.extendedLayoutContainer;
      FrameLayout extendedLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (extendedLayoutContainer == null) {
        break missingId;
      }

      id = R.id.extendedMenuBottomDivider;
      View extendedMenuBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (extendedMenuBottomDivider == null) {
        break missingId;
      }

      id = R.id.extendedMenuContent;
      LinearLayout extendedMenuContent = ViewBindings.findChildViewById(rootView, id);
      if (extendedMenuContent == null) {
        break missingId;
      }

      id = R.id.fake_community;
      ImageView fakeCommunity = ViewBindings.findChildViewById(rootView, id);
      if (fakeCommunity == null) {
        break missingId;
      }

      id = R.id.fake_profile;
      ImageView fakeProfile = ViewBindings.findChildViewById(rootView, id);
      if (fakeProfile == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      CoordinatorLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.moonBtn;
      LinearLayout moonBtn = ViewBindings.findChildViewById(rootView, id);
      if (moonBtn == null) {
        break missingId;
      }

      // The id name navigation is also looked up by the activity_main binding, but each binding
      // searches only the root it was given.
      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.nudgeComposeView;
      ComposeView nudgeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (nudgeComposeView == null) {
        break missingId;
      }

      id = R.id.numerologyBtn;
      LinearLayout numerologyBtn = ViewBindings.findChildViewById(rootView, id);
      if (numerologyBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.solarBtn;
      LinearLayout solarBtn = ViewBindings.findChildViewById(rootView, id);
      if (solarBtn == null) {
        break missingId;
      }

      id = R.id.tarotBtn;
      LinearLayout tarotBtn = ViewBindings.findChildViewById(rootView, id);
      if (tarotBtn == null) {
        break missingId;
      }

      id = R.id.transitBtn;
      LinearLayout transitBtn = ViewBindings.findChildViewById(rootView, id);
      if (transitBtn == null) {
        break missingId;
      }

      id = R.id.vedicBtn;
      LinearLayout vedicBtn = ViewBindings.findChildViewById(rootView, id);
      if (vedicBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, before any
      // binding is made.
      return new ActivityMainDashBoardBinding((ConstraintLayout) rootView, acgBtn, chineseCalBtn,
          extendedLayout, extendedLayoutContainer, extendedMenuBottomDivider, extendedMenuContent,
          fakeCommunity, fakeProfile, frame, layout, layoutMain, moonBtn, navigation,
          nudgeComposeView, numerologyBtn, progressBar, solarBtn, tarotBtn, transitBtn, vedicBtn);
    }
    // getResourceName gives a name of the form package:type/entry, such as
    // com.sellara.valmevo:id/moonBtn, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
