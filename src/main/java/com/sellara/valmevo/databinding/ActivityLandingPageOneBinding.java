/*
 * Binds the first landing page layout to 25 typed fields, covering an app bar, a toolbar, price
 * and description texts, three Buttons, a switch, card views and a RecyclerView. Both inflate
 * overloads build the tree from R.layout.activity_landing_page_one and end in bind. bind resolves
 * every field by id in declaration order and builds the holder only when all 25 exist. The first
 * id it cannot find stops the lookup, and that id's resource name goes into a
 * NullPointerException, so a partly bound instance is never returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.sellara.valmevo.R;

/**
 * Views are public final fields, so callers read them directly and none can be swapped after
 * construction.
 */
public final class ActivityLandingPageOneBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, even though a CoordinatorLayout and an AppBarLayout are found
   * among its descendants; getRoot returns this outer view, not the coordinator.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button buyNow;

  /**
   * buyNow, buyNow1 and buyNowShadow are three Buttons with separate ids; each must exist on its
   * own, and removing any one from the layout makes bind throw.
   */
  @NonNull
  public final Button buyNow1;

  @NonNull
  public final ImageView buyNowArrow;

  @NonNull
  public final Button buyNowShadow;

  @NonNull
  public final CardView card;

  @NonNull
  public final CoordinatorLayout coordinatorLayoutMain;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discount;

  /**
   * A ConstraintLayout Guideline is a positioning helper that draws nothing, yet bind treats it
   * like any other required view, so it must keep its id in the layout.
   */
  @NonNull
  public final Guideline guidline;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView headline;

  @NonNull
  public final CardView imgLayoutTool;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final ImageView pdfCard;

  @NonNull
  public final TextView peopleDesc;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final TextView priceToolbar;

  @NonNull
  public final RecyclerView reyclerView;

  @NonNull
  public final TextView strikePrice;

  /**
   * This is the Material components switch type, so the binding needs that library on the
   * classpath, and code reading it gets SwitchMaterial, not the platform Switch.
   */
  @NonNull
  public final SwitchMaterial switchBtn;

  /**
   * The AppCompat Toolbar, not android.widget.Toolbar, as the import shows; code holding this
   * field gets the androidx type.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to get an instance; arguments arrive in the same order as the
   * fields and the lookups, and a swap between two same-typed views would still compile.
   */
  private ActivityLandingPageOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button buyNow, @NonNull Button buyNow1,
      @NonNull ImageView buyNowArrow, @NonNull Button buyNowShadow, @NonNull CardView card,
      @NonNull CoordinatorLayout coordinatorLayoutMain, @NonNull TextView desc,
      @NonNull TextView discount, @NonNull Guideline guidline, @NonNull TextView heading,
      @NonNull TextView headline, @NonNull CardView imgLayoutTool, @NonNull TextView mainPrice,
      @NonNull ImageView pdfCard, @NonNull TextView peopleDesc, @NonNull TextView priceDesc,
      @NonNull ConstraintLayout priceLayout, @NonNull TextView priceToolbar,
      @NonNull RecyclerView reyclerView, @NonNull TextView strikePrice,
      @NonNull SwitchMaterial switchBtn, @NonNull Toolbar toolBar, @NonNull ImageView toolbarIcon,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buyNow = buyNow;
    this.buyNow1 = buyNow1;
    this.buyNowArrow = buyNowArrow;
    this.buyNowShadow = buyNowShadow;
    this.card = card;
    this.coordinatorLayoutMain = coordinatorLayoutMain;
    this.desc = desc;
    this.discount = discount;
    this.guidline = guidline;
    this.heading = heading;
    this.headline = headline;
    this.imgLayoutTool = imgLayoutTool;
    this.mainPrice = mainPrice;
    this.pdfCard = pdfCard;
    this.peopleDesc = peopleDesc;
    this.priceDesc = priceDesc;
    this.priceLayout = priceLayout;
    this.priceToolbar = priceToolbar;
    this.reyclerView = reyclerView;
    this.strikePrice = strikePrice;
    this.switchBtn = switchBtn;
    this.toolBar = toolBar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout_ attributes are ignored and nothing is attached; the caller
   * places getRoot, for example as an activity's content view.
   */
  @NonNull
  public static ActivityLandingPageOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingPageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below, while a non-null parent still provides layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_landing_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingPageOneBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Each step sets id before its lookup, so at any break id holds exactly the id that failed.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.buyNow;
      Button buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buyNow1;
      Button buyNow1 = ViewBindings.findChildViewById(rootView, id);
      if (buyNow1 == null) {
        break missingId;
      }

      id = R.id.buyNowArrow;
      ImageView buyNowArrow = ViewBindings.findChildViewById(rootView, id);
      if (buyNowArrow == null) {
        break missingId;
      }

      id = R.id.buyNowShadow;
      Button buyNowShadow = ViewBindings.findChildViewById(rootView, id);
      if (buyNowShadow == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The id is coordinatorLayout_main while the field is coordinatorLayoutMain; toolbar_title
      // and toolbarTitle follow the same underscore to camel case pairing, and other ids here
      // match their field names.
      id = R.id.coordinatorLayout_main;
      CoordinatorLayout coordinatorLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutMain == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.guidline;
      Guideline guidline = ViewBindings.findChildViewById(rootView, id);
      if (guidline == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.imgLayoutTool;
      CardView imgLayoutTool = ViewBindings.findChildViewById(rootView, id);
      if (imgLayoutTool == null) {
        break missingId;
      }

      id = R.id.mainPrice;
      TextView mainPrice = ViewBindings.findChildViewById(rootView, id);
      if (mainPrice == null) {
        break missingId;
      }

      id = R.id.pdfCard;
      ImageView pdfCard = ViewBindings.findChildViewById(rootView, id);
      if (pdfCard == null) {
        break missingId;
      }

      id = R.id.peopleDesc;
      TextView peopleDesc = ViewBindings.findChildViewById(rootView, id);
      if (peopleDesc == null) {
        break missingId;
      }

      id = R.id.priceDesc;
      TextView priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      ConstraintLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceToolbar;
      TextView priceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (priceToolbar == null) {
        break missingId;
      }

      // Both the id and the field are spelled reyclerView, so this lookup only succeeds if the
      // layout uses that exact id.
      id = R.id.reyclerView;
      RecyclerView reyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reyclerView == null) {
        break missingId;
      }

      id = R.id.strikePrice;
      TextView strikePrice = ViewBindings.findChildViewById(rootView, id);
      if (strikePrice == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      SwitchMaterial switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbarIcon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all 25 lookups, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new ActivityLandingPageOneBinding((ConstraintLayout) rootView, appBar, buyNow, buyNow1,
          buyNowArrow, buyNowShadow, card, coordinatorLayoutMain, desc, discount, guidline, heading,
          headline, imgLayoutTool, mainPrice, pdfCard, peopleDesc, priceDesc, priceLayout,
          priceToolbar, reyclerView, strikePrice, switchBtn, toolBar, toolbarIcon, toolbarTitle);
    }
    // Example: if the layout lacked R.id.desc, the seven lookups from appBar to
    // coordinatorLayoutMain pass, the block breaks with id equal to R.id.desc, and the message
    // ends in id/desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
