/*
 * Holds direct references to the views of the top_location_bottomsheet layout, so callers can
 * reach them without their own findViewById calls. A caller gets an instance in one of two ways:
 * one of the two inflate overloads, both of which end in bind, or a call to bind on a root that is
 * already inflated. bind looks up every required id below that root. Only when all of them are
 * found does it pass them to the private constructor, so no field is ever left null. The first id
 * it cannot find aborts with a NullPointerException that names it, and the root itself must be a
 * ConstraintLayout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The views form twelve topic groups: adventure, career, creativity, healing, home, learning,
 * love, luck, partnership, personal, sprituality and wealth. Each group has a ConstraintLayout
 * container, an ImageView lock and a TextView title. Besides these there are loveDesc and six
 * shared views: closeButton, contentRoot, headerContainer, loaderMain, scrollRoot and
 * topLocationTitle. Every field is final and set once, so a binding always points at one inflated
 * hierarchy, and a re-inflated layout needs a new binding.
 */
public final class TopLocationBottomsheetBinding implements ViewBinding {
  /**
   * The view that was handed to bind, kept private and reachable only through getRoot, the method
   * the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adventureContainer;

  @NonNull
  public final ImageView adventureLock;

  @NonNull
  public final TextView adventureTitle;

  @NonNull
  public final ConstraintLayout careerContainer;

  @NonNull
  public final TextView careerTitle;

  @NonNull
  public final ImageView carrerLock;

  /**
   * Typed as an ImageView, so any close behaviour has to be attached to it as a plain click
   * listener on a view.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout creativityContainer;

  @NonNull
  public final ImageView creativityLock;

  @NonNull
  public final TextView creativityTitle;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ConstraintLayout healingContainer;

  @NonNull
  public final ImageView healingLock;

  @NonNull
  public final TextView healingTitle;

  @NonNull
  public final ConstraintLayout homeContainer;

  @NonNull
  public final ImageView homeLock;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ConstraintLayout learningContainer;

  @NonNull
  public final ImageView learningLock;

  @NonNull
  public final TextView learningTitle;

  /**
   * Like every field here it is required, so the layout must keep a loader_main view even while
   * the loader is hidden; removing it makes bind throw.
   */
  @NonNull
  public final ProgressBar loaderMain;

  @NonNull
  public final ConstraintLayout loveContainer;

  /**
   * Only the love group has a description TextView; the other eleven groups have just a container,
   * a lock and a title.
   */
  @NonNull
  public final TextView loveDesc;

  @NonNull
  public final ImageView loveLock;

  @NonNull
  public final TextView loveTitle;

  @NonNull
  public final ConstraintLayout luckContainer;

  @NonNull
  public final ImageView luckLock;

  @NonNull
  public final TextView luckTitle;

  @NonNull
  public final ConstraintLayout partnershipContainer;

  @NonNull
  public final ImageView partnershipLock;

  @NonNull
  public final TextView partnershipTitle;

  @NonNull
  public final ConstraintLayout personalContainer;

  @NonNull
  public final ImageView personalLock;

  @NonNull
  public final TextView personalTitle;

  /**
   * Must be a NestedScrollView in the layout, because the lookup result is assigned to that type;
   * any other class under scroll_root fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final ConstraintLayout spritualityContainer;

  @NonNull
  public final ImageView spritualityLock;

  @NonNull
  public final TextView spritualityTitle;

  @NonNull
  public final TextView topLocationTitle;

  @NonNull
  public final ConstraintLayout wealthContainer;

  @NonNull
  public final ImageView wealthLock;

  @NonNull
  public final TextView wealthTitle;

  /**
   * Private, so instances only come from bind, which guarantees every argument was found. The
   * argument order must match the call in bind, because many neighbouring parameters share a type
   * and a swap would still compile.
   */
  private TopLocationBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adventureContainer, @NonNull ImageView adventureLock,
      @NonNull TextView adventureTitle, @NonNull ConstraintLayout careerContainer,
      @NonNull TextView careerTitle, @NonNull ImageView carrerLock, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout contentRoot, @NonNull ConstraintLayout creativityContainer,
      @NonNull ImageView creativityLock, @NonNull TextView creativityTitle,
      @NonNull LinearLayout headerContainer, @NonNull ConstraintLayout healingContainer,
      @NonNull ImageView healingLock, @NonNull TextView healingTitle,
      @NonNull ConstraintLayout homeContainer, @NonNull ImageView homeLock,
      @NonNull TextView homeTitle, @NonNull ConstraintLayout learningContainer,
      @NonNull ImageView learningLock, @NonNull TextView learningTitle,
      @NonNull ProgressBar loaderMain, @NonNull ConstraintLayout loveContainer,
      @NonNull TextView loveDesc, @NonNull ImageView loveLock, @NonNull TextView loveTitle,
      @NonNull ConstraintLayout luckContainer, @NonNull ImageView luckLock,
      @NonNull TextView luckTitle, @NonNull ConstraintLayout partnershipContainer,
      @NonNull ImageView partnershipLock, @NonNull TextView partnershipTitle,
      @NonNull ConstraintLayout personalContainer, @NonNull ImageView personalLock,
      @NonNull TextView personalTitle, @NonNull NestedScrollView scrollRoot,
      @NonNull ConstraintLayout spritualityContainer, @NonNull ImageView spritualityLock,
      @NonNull TextView spritualityTitle, @NonNull TextView topLocationTitle,
      @NonNull ConstraintLayout wealthContainer, @NonNull ImageView wealthLock,
      @NonNull TextView wealthTitle) {
    this.rootView = rootView;
    this.adventureContainer = adventureContainer;
    this.adventureLock = adventureLock;
    this.adventureTitle = adventureTitle;
    this.careerContainer = careerContainer;
    this.careerTitle = careerTitle;
    this.carrerLock = carrerLock;
    this.closeButton = closeButton;
    this.contentRoot = contentRoot;
    this.creativityContainer = creativityContainer;
    this.creativityLock = creativityLock;
    this.creativityTitle = creativityTitle;
    this.headerContainer = headerContainer;
    this.healingContainer = healingContainer;
    this.healingLock = healingLock;
    this.healingTitle = healingTitle;
    this.homeContainer = homeContainer;
    this.homeLock = homeLock;
    this.homeTitle = homeTitle;
    this.learningContainer = learningContainer;
    this.learningLock = learningLock;
    this.learningTitle = learningTitle;
    this.loaderMain = loaderMain;
    this.loveContainer = loveContainer;
    this.loveDesc = loveDesc;
    this.loveLock = loveLock;
    this.loveTitle = loveTitle;
    this.luckContainer = luckContainer;
    this.luckLock = luckLock;
    this.luckTitle = luckTitle;
    this.partnershipContainer = partnershipContainer;
    this.partnershipLock = partnershipLock;
    this.partnershipTitle = partnershipTitle;
    this.personalContainer = personalContainer;
    this.personalLock = personalLock;
    this.personalTitle = personalTitle;
    this.scrollRoot = scrollRoot;
    this.spritualityContainer = spritualityContainer;
    this.spritualityLock = spritualityLock;
    this.spritualityTitle = spritualityTitle;
    this.topLocationTitle = topLocationTitle;
    this.wealthContainer = wealthContainer;
    this.wealthLock = wealthLock;
    this.wealthTitle = wealthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; the binding itself never adds it to a parent or removes
    // it from one.
    return rootView;
  }

  @NonNull
  public static TopLocationBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML get no LayoutParams, and the view is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLocationBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without adding the view. When attaching, the inflater returns the parent rather than the new
    // view, so attaching is done separately below and bind always receives the inflated root.
    View root = inflater.inflate(R.layout.top_location_bottomsheet, parent, false);
    // A true attachToParent calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so a missing view throws while the root is
    // already a child of parent.
    return bind(root);
  }

  /**
   * Ids are checked in the field order, which is alphabetical by field name, and only the first
   * failure is reported. For example, if both love_desc and wealth_title are absent, the exception
   * names love_desc.
   */
  @NonNull
  public static TopLocationBottomsheetBinding bind(@NonNull View rootView) {
    // On the first view not found, break out with its id left in `id` for the error message.
    int id;
    // A labeled block rather than a loop: the only normal exit is the return at its end, so
    // control reaches the throw below only through a break.
    missingId: {
      id = R.id.adventure_container;
      // findChildViewById searches the descendants of rootView but not rootView itself, and
      // returns null if none has the id. If rootView is not a ViewGroup, every lookup returns null
      // and bind fails on adventure_container. The generic result is cast at the assignment, so a
      // view of another class throws ClassCastException instead of breaking out.
      ConstraintLayout adventureContainer = ViewBindings.findChildViewById(rootView, id);
      if (adventureContainer == null) {
        break missingId;
      }

      id = R.id.adventure_lock;
      ImageView adventureLock = ViewBindings.findChildViewById(rootView, id);
      if (adventureLock == null) {
        break missingId;
      }

      id = R.id.adventure_title;
      TextView adventureTitle = ViewBindings.findChildViewById(rootView, id);
      if (adventureTitle == null) {
        break missingId;
      }

      id = R.id.career_container;
      ConstraintLayout careerContainer = ViewBindings.findChildViewById(rootView, id);
      if (careerContainer == null) {
        break missingId;
      }

      id = R.id.career_title;
      TextView careerTitle = ViewBindings.findChildViewById(rootView, id);
      if (careerTitle == null) {
        break missingId;
      }

      // Checked between career_title and close_button because the field name carrerLock sorts
      // after careerTitle.
      id = R.id.carrer_lock;
      ImageView carrerLock = ViewBindings.findChildViewById(rootView, id);
      if (carrerLock == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_root;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.creativity_container;
      ConstraintLayout creativityContainer = ViewBindings.findChildViewById(rootView, id);
      if (creativityContainer == null) {
        break missingId;
      }

      id = R.id.creativity_lock;
      ImageView creativityLock = ViewBindings.findChildViewById(rootView, id);
      if (creativityLock == null) {
        break missingId;
      }

      id = R.id.creativity_title;
      TextView creativityTitle = ViewBindings.findChildViewById(rootView, id);
      if (creativityTitle == null) {
        break missingId;
      }

      // The only LinearLayout in the binding; if the layout changes the type of header_container,
      // this assignment fails with a ClassCastException.
      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.healing_container;
      ConstraintLayout healingContainer = ViewBindings.findChildViewById(rootView, id);
      if (healingContainer == null) {
        break missingId;
      }

      id = R.id.healing_lock;
      ImageView healingLock = ViewBindings.findChildViewById(rootView, id);
      if (healingLock == null) {
        break missingId;
      }

      id = R.id.healing_title;
      TextView healingTitle = ViewBindings.findChildViewById(rootView, id);
      if (healingTitle == null) {
        break missingId;
      }

      id = R.id.home_container;
      ConstraintLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_lock;
      ImageView homeLock = ViewBindings.findChildViewById(rootView, id);
      if (homeLock == null) {
        break missingId;
      }

      id = R.id.home_title;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.learning_container;
      ConstraintLayout learningContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningContainer == null) {
        break missingId;
      }

      id = R.id.learning_lock;
      ImageView learningLock = ViewBindings.findChildViewById(rootView, id);
      if (learningLock == null) {
        break missingId;
      }

      id = R.id.learning_title;
      TextView learningTitle = ViewBindings.findChildViewById(rootView, id);
      if (learningTitle == null) {
        break missingId;
      }

      // A missing loader_main aborts here before any of the love, luck or later groups is checked.
      id = R.id.loader_main;
      ProgressBar loaderMain = ViewBindings.findChildViewById(rootView, id);
      if (loaderMain == null) {
        break missingId;
      }

      id = R.id.love_container;
      ConstraintLayout loveContainer = ViewBindings.findChildViewById(rootView, id);
      if (loveContainer == null) {
        break missingId;
      }

      id = R.id.love_desc;
      TextView loveDesc = ViewBindings.findChildViewById(rootView, id);
      if (loveDesc == null) {
        break missingId;
      }

      id = R.id.love_lock;
      ImageView loveLock = ViewBindings.findChildViewById(rootView, id);
      if (loveLock == null) {
        break missingId;
      }

      id = R.id.love_title;
      TextView loveTitle = ViewBindings.findChildViewById(rootView, id);
      if (loveTitle == null) {
        break missingId;
      }

      id = R.id.luck_container;
      ConstraintLayout luckContainer = ViewBindings.findChildViewById(rootView, id);
      if (luckContainer == null) {
        break missingId;
      }

      id = R.id.luck_lock;
      ImageView luckLock = ViewBindings.findChildViewById(rootView, id);
      if (luckLock == null) {
        break missingId;
      }

      id = R.id.luck_title;
      TextView luckTitle = ViewBindings.findChildViewById(rootView, id);
      if (luckTitle == null) {
        break missingId;
      }

      id = R.id.partnership_container;
      ConstraintLayout partnershipContainer = ViewBindings.findChildViewById(rootView, id);
      if (partnershipContainer == null) {
        break missingId;
      }

      id = R.id.partnership_lock;
      ImageView partnershipLock = ViewBindings.findChildViewById(rootView, id);
      if (partnershipLock == null) {
        break missingId;
      }

      id = R.id.partnership_title;
      TextView partnershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (partnershipTitle == null) {
        break missingId;
      }

      id = R.id.personal_container;
      ConstraintLayout personalContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalContainer == null) {
        break missingId;
      }

      id = R.id.personal_lock;
      ImageView personalLock = ViewBindings.findChildViewById(rootView, id);
      if (personalLock == null) {
        break missingId;
      }

      id = R.id.personal_title;
      TextView personalTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalTitle == null) {
        break missingId;
      }

      // scroll_root and content_root are found independently; bind does not check how they are
      // nested in relation to each other or to the topic containers.
      id = R.id.scroll_root;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.sprituality_container;
      ConstraintLayout spritualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (spritualityContainer == null) {
        break missingId;
      }

      id = R.id.sprituality_lock;
      ImageView spritualityLock = ViewBindings.findChildViewById(rootView, id);
      if (spritualityLock == null) {
        break missingId;
      }

      id = R.id.sprituality_title;
      TextView spritualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (spritualityTitle == null) {
        break missingId;
      }

      // top_location_title is checked after the sprituality group and before the wealth group,
      // keeping the alphabetical field order.
      id = R.id.top_location_title;
      TextView topLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (topLocationTitle == null) {
        break missingId;
      }

      id = R.id.wealth_container;
      ConstraintLayout wealthContainer = ViewBindings.findChildViewById(rootView, id);
      if (wealthContainer == null) {
        break missingId;
      }

      id = R.id.wealth_lock;
      ImageView wealthLock = ViewBindings.findChildViewById(rootView, id);
      if (wealthLock == null) {
        break missingId;
      }

      id = R.id.wealth_title;
      TextView wealthTitle = ViewBindings.findChildViewById(rootView, id);
      if (wealthTitle == null) {
        break missingId;
      }

      // The cast of rootView happens only after all the lookups succeed, so a root that is not a
      // ConstraintLayout gets past them and then fails here with ClassCastException, not with the
      // missing-view message.
      return new TopLocationBottomsheetBinding((ConstraintLayout) rootView, adventureContainer,
          adventureLock, adventureTitle, careerContainer, careerTitle, carrerLock, closeButton,
          contentRoot, creativityContainer, creativityLock, creativityTitle, headerContainer,
          healingContainer, healingLock, healingTitle, homeContainer, homeLock, homeTitle,
          learningContainer, learningLock, learningTitle, loaderMain, loveContainer, loveDesc,
          loveLock, loveTitle, luckContainer, luckLock, luckTitle, partnershipContainer,
          partnershipLock, partnershipTitle, personalContainer, personalLock, personalTitle,
          scrollRoot, spritualityContainer, spritualityLock, spritualityTitle, topLocationTitle,
          wealthContainer, wealthLock, wealthTitle);
    }
    // getResourceName returns the full package:type/entry form, so a missing love_desc gives a
    // name ending in id/love_desc.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null is what lets callers use every field without checking it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
