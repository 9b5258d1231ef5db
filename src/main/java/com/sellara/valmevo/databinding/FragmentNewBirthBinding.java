/*
 * Holds typed references to the 37 views found by id inside the fragment_new_birth layout, under a
 * ConstraintLayout root. Both inflate overloads inflate the layout, optionally attach it, and pass
 * the root to bind. bind looks up every view in a fixed order, then either builds the binding or
 * throws naming the first id it could not find. The constructor is private, so bind is the only
 * way to get an instance, and every public field is non-null once one exists.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

/**
 * Implements ViewBinding only through getRoot; it keeps no observable state, so callers set view
 * contents directly through the public final fields.
 */
public final class FragmentNewBirthBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a ConstraintLayout; it is not one of the 37
   * lookups, because those search the views beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First in lookup order, so if R.id.allCards is absent bind reports that id even when later
   * views are missing too.
   */
  @NonNull
  public final LinearLayout allCards;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  /**
   * bind reads R.id.birth_chart_button into this field, so renaming that id in the layout stops
   * this class compiling until the lookup is changed to match.
   */
  @NonNull
  public final CardView birthChartButton;

  @NonNull
  public final ImageView birthImage;

  @NonNull
  public final ConstraintLayout birthLayout;

  @NonNull
  public final TextView birthTitle;

  @NonNull
  public final TextView depthInsight;

  @NonNull
  public final LinearLayout depthLine;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final HorizontalScrollView filterScroll;

  @NonNull
  public final LinearLayout filterTags;

  @NonNull
  public final ConstraintLayout headConstraint;

  /**
   * Declared as a TextView, so the view at R.id.headingSpinner must be a TextView or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView headingSpinner;

  @NonNull
  public final FrameLayout imgLayout;

  @NonNull
  public final CardView inSights;

  @NonNull
  public final ImageView insightImage;

  @NonNull
  public final ConstraintLayout insightLayout;

  @NonNull
  public final TextView insightTitle;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView loginFirstLater;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ImageView noProfileImg;

  @NonNull
  public final TabLayout pageTabs;

  /**
   * A ViewPager from androidx.viewpager, which is driven by a PagerAdapter rather than a
   * RecyclerView adapter.
   */
  @NonNull
  public final ViewPager pageViewer;

  @NonNull
  public final ShapeableImageView profile;

  @NonNull
  public final CardView profileLayout;

  @NonNull
  public final TextView profileName;

  /**
   * Unlike the natal aspects binding, this list is a child found by R.id.recycleView, not the root
   * view itself.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * Declared as a Spinner, unlike headingSpinner, so the view at R.id.selectYearSpinner must
   * really be a Spinner or bind throws ClassCastException.
   */
  @NonNull
  public final Spinner selectYearSpinner;

  @NonNull
  public final CardView solarChartButton;

  @NonNull
  public final TextView solarChartDesc;

  @NonNull
  public final ImageView solarChartImage;

  @NonNull
  public final TextView solarChartTitle;

  @NonNull
  public final TextView solarPeriodText;

  @NonNull
  public final TextView subHeading;

  /**
   * Only bind calls this, passing the arguments in field order; each one comes from a lookup that
   * returned non-null.
   */
  private FragmentNewBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allCards, @NonNull ImageView arrow, @NonNull ImageView arrowdown,
      @NonNull CardView birthChartButton, @NonNull ImageView birthImage,
      @NonNull ConstraintLayout birthLayout, @NonNull TextView birthTitle,
      @NonNull TextView depthInsight, @NonNull LinearLayout depthLine, @NonNull TextView errorTxt,
      @NonNull HorizontalScrollView filterScroll, @NonNull LinearLayout filterTags,
      @NonNull ConstraintLayout headConstraint, @NonNull TextView headingSpinner,
      @NonNull FrameLayout imgLayout, @NonNull CardView inSights, @NonNull ImageView insightImage,
      @NonNull ConstraintLayout insightLayout, @NonNull TextView insightTitle,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar loader,
      @NonNull TextView loginFirstLater, @NonNull NestedScrollView nestedScroll,
      @NonNull ImageView noProfileImg, @NonNull TabLayout pageTabs, @NonNull ViewPager pageViewer,
      @NonNull ShapeableImageView profile, @NonNull CardView profileLayout,
      @NonNull TextView profileName, @NonNull RecyclerView recycleView,
      @NonNull Spinner selectYearSpinner, @NonNull CardView solarChartButton,
      @NonNull TextView solarChartDesc, @NonNull ImageView solarChartImage,
      @NonNull TextView solarChartTitle, @NonNull TextView solarPeriodText,
      @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.allCards = allCards;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.birthChartButton = birthChartButton;
    this.birthImage = birthImage;
    this.birthLayout = birthLayout;
    this.birthTitle = birthTitle;
    this.depthInsight = depthInsight;
    this.depthLine = depthLine;
    this.errorTxt = errorTxt;
    this.filterScroll = filterScroll;
    this.filterTags = filterTags;
    this.headConstraint = headConstraint;
    this.headingSpinner = headingSpinner;
    this.imgLayout = imgLayout;
    this.inSights = inSights;
    this.insightImage = insightImage;
    this.insightLayout = insightLayout;
    this.insightTitle = insightTitle;
    this.linearLayout = linearLayout;
    this.loader = loader;
    this.loginFirstLater = loginFirstLater;
    this.nestedScroll = nestedScroll;
    this.noProfileImg = noProfileImg;
    this.pageTabs = pageTabs;
    this.pageViewer = pageViewer;
    this.profile = profile;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.recycleView = recycleView;
    this.selectYearSpinner = selectYearSpinner;
    this.solarChartButton = solarChartButton;
    this.solarChartDesc = solarChartDesc;
    this.solarChartImage = solarChartImage;
    this.solarChartTitle = solarChartTitle;
    this.solarPeriodText = solarPeriodText;
    this.subHeading = subHeading;
  }

  /**
   * Returns the root that bind cast to ConstraintLayout; when inflate was called without
   * attaching, this is the view a caller must add to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated for a container and is left detached.
   */
  @NonNull
  public static FragmentNewBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand keeps the return value the layout
    // root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_new_birth, parent, false);
    // Attaching happens before bind, but the lookups search only beneath the root, so they give
    // the same result either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBirthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still in "id" for the error below.
    int id;
    // break missingId jumps to the line after the block, so the single throw below covers all 37
    // checks. The String named missingId there is a separate variable, because labels and
    // variables live in different namespaces.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants.
      // Its generic result is cast to the declared type when it is assigned, so a view of the
      // wrong type fails here with ClassCastException rather than returning null.
      id = R.id.allCards;
      LinearLayout allCards = ViewBindings.findChildViewById(rootView, id);
      if (allCards == null) {
        break missingId;
      }

      // Example: if allCards is found but R.id.arrow is absent, id holds R.id.arrow at the break,
      // the error names arrow, and none of the remaining 35 views is checked.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.birth_chart_button;
      CardView birthChartButton = ViewBindings.findChildViewById(rootView, id);
      if (birthChartButton == null) {
        break missingId;
      }

      id = R.id.birth_image;
      ImageView birthImage = ViewBindings.findChildViewById(rootView, id);
      if (birthImage == null) {
        break missingId;
      }

      id = R.id.birth_layout;
      ConstraintLayout birthLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthLayout == null) {
        break missingId;
      }

      id = R.id.birth_title;
      TextView birthTitle = ViewBindings.findChildViewById(rootView, id);
      if (birthTitle == null) {
        break missingId;
      }

      id = R.id.depthInsight;
      TextView depthInsight = ViewBindings.findChildViewById(rootView, id);
      if (depthInsight == null) {
        break missingId;
      }

      id = R.id.depth_line;
      LinearLayout depthLine = ViewBindings.findChildViewById(rootView, id);
      if (depthLine == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.filterScroll;
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.filterTags;
      LinearLayout filterTags = ViewBindings.findChildViewById(rootView, id);
      if (filterTags == null) {
        break missingId;
      }

      id = R.id.headConstraint;
      ConstraintLayout headConstraint = ViewBindings.findChildViewById(rootView, id);
      if (headConstraint == null) {
        break missingId;
      }

      id = R.id.headingSpinner;
      TextView headingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (headingSpinner == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      FrameLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.inSights;
      CardView inSights = ViewBindings.findChildViewById(rootView, id);
      if (inSights == null) {
        break missingId;
      }

      id = R.id.insight_image;
      ImageView insightImage = ViewBindings.findChildViewById(rootView, id);
      if (insightImage == null) {
        break missingId;
      }

      id = R.id.insight_layout;
      ConstraintLayout insightLayout = ViewBindings.findChildViewById(rootView, id);
      if (insightLayout == null) {
        break missingId;
      }

      id = R.id.insight_title;
      TextView insightTitle = ViewBindings.findChildViewById(rootView, id);
      if (insightTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loginFirstLater;
      TextView loginFirstLater = ViewBindings.findChildViewById(rootView, id);
      if (loginFirstLater == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.noProfileImg;
      ImageView noProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImg == null) {
        break missingId;
      }

      // A Material TabLayout; it sits apart from pageViewer, and nothing here links the two.
      id = R.id.pageTabs;
      TabLayout pageTabs = ViewBindings.findChildViewById(rootView, id);
      if (pageTabs == null) {
        break missingId;
      }

      id = R.id.pageViewer;
      ViewPager pageViewer = ViewBindings.findChildViewById(rootView, id);
      if (pageViewer == null) {
        break missingId;
      }

      id = R.id.profile;
      ShapeableImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      CardView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.selectYearSpinner;
      Spinner selectYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectYearSpinner == null) {
        break missingId;
      }

      id = R.id.solar_chart_button;
      CardView solarChartButton = ViewBindings.findChildViewById(rootView, id);
      if (solarChartButton == null) {
        break missingId;
      }

      id = R.id.solar_chart_desc;
      TextView solarChartDesc = ViewBindings.findChildViewById(rootView, id);
      if (solarChartDesc == null) {
        break missingId;
      }

      id = R.id.solar_chart_image;
      ImageView solarChartImage = ViewBindings.findChildViewById(rootView, id);
      if (solarChartImage == null) {
        break missingId;
      }

      id = R.id.solar_chart_title;
      TextView solarChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarChartTitle == null) {
        break missingId;
      }

      id = R.id.solarPeriodText;
      TextView solarPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (solarPeriodText == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null. The root is cast to ConstraintLayout
      // only after them, so a root of another type throws ClassCastException after a full search.
      return new FragmentNewBirthBinding((ConstraintLayout) rootView, allCards, arrow, arrowdown,
          birthChartButton, birthImage, birthLayout, birthTitle, depthInsight, depthLine, errorTxt,
          filterScroll, filterTags, headConstraint, headingSpinner, imgLayout, inSights,
          insightImage, insightLayout, insightTitle, linearLayout, loader, loginFirstLater,
          nestedScroll, noProfileImg, pageTabs, pageViewer, profile, profileLayout, profileName,
          recycleView, selectYearSpinner, solarChartButton, solarChartDesc, solarChartImage,
          solarChartTitle, solarPeriodText, subHeading);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string, so the message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind or inflate never receives a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
