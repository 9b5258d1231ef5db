/*
 * Gives typed, non-null references to the views of the R.layout.fragment_dashboard layout, whose
 * root is a NestedScrollView. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each id under that root in a fixed order and hands all results to the
 * private constructor, so an instance exists only when every lookup succeeded. The included
 * premium section is exposed as a nested PremiumLayoutBinding instead of as separate views. Fields
 * are set once in the constructor and never reassigned, so callers read them straight off the
 * instance.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implementing ViewBinding lets code that only knows that interface still reach the root through
 * getRoot. The class is final and its constructor private, so bind is the only way to create an
 * instance, and the inflate methods go through it too.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the view it receives to NestedScrollView only after
   * all lookups pass, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView addNewProfile;

  @NonNull
  public final TextView ascendantTxt;

  @NonNull
  public final ImageView bImg;

  @NonNull
  public final CardView blogSection;

  @NonNull
  public final TextView btnforbuy;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final CardView composite;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgarrow;

  @NonNull
  public final ImageView imgbackid;

  @NonNull
  public final ImageView imgid;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final CardView just1;

  /**
   * A button type from the fancybuttons library rather than a platform class. The layout must
   * declare this id with that type, or the cast that follows the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FancyButton launchApp;

  @NonNull
  public final ImageView like;

  @NonNull
  public final ImageView moonImg;

  @NonNull
  public final CardView moonSection;

  @NonNull
  public final CardView natalChart;

  @NonNull
  public final TextView natalCharttext;

  @NonNull
  public final ImageView newImg;

  @NonNull
  public final TextView news;

  @NonNull
  public final CardView notification;

  @NonNull
  public final CardView prediction;

  /**
   * Not a view but a child binding wrapping the included premium section, so that section's views
   * are reached through premiumFrag rather than through fields of this class.
   */
  @NonNull
  public final PremiumLayoutBinding premiumFrag;

  @NonNull
  public final CardView profileList;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final CardView selectProfile;

  @NonNull
  public final ImageView shopArrow;

  @NonNull
  public final CardView shopGo;

  @NonNull
  public final CardView solarReturn;

  @NonNull
  public final CardView starSignCal;

  @NonNull
  public final CardView synastryCardView;

  @NonNull
  public final ImageView tarotImg;

  @NonNull
  public final CardView tarotSection;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout topLinearLayout;

  @NonNull
  public final ImageView transistImg1;

  @NonNull
  public final CardView transists;

  @NonNull
  public final TextView transistsText;

  @NonNull
  public final CardView vedicChart;

  @NonNull
  public final ImageView vedicImg;

  @NonNull
  public final TextView vedicbtnforbuy;

  @NonNull
  public final ImageView vedicimgarrow;

  @NonNull
  public final ImageView vedicimgbackid;

  @NonNull
  public final ImageView vedicimgid;

  @NonNull
  public final TextView vedictext;

  /**
   * Only stores its arguments. The parameter order must match the argument list at the end of bind
   * exactly, because many parameters share a type and a swapped pair would still compile but wire
   * the wrong views.
   */
  private FragmentDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView addNewProfile, @NonNull TextView ascendantTxt, @NonNull ImageView bImg,
      @NonNull CardView blogSection, @NonNull TextView btnforbuy, @NonNull ImageView closeImg,
      @NonNull CardView composite, @NonNull ImageView img, @NonNull ImageView imgarrow,
      @NonNull ImageView imgbackid, @NonNull ImageView imgid, @NonNull ImageView infoImg,
      @NonNull CardView just1, @NonNull FancyButton launchApp, @NonNull ImageView like,
      @NonNull ImageView moonImg, @NonNull CardView moonSection, @NonNull CardView natalChart,
      @NonNull TextView natalCharttext, @NonNull ImageView newImg, @NonNull TextView news,
      @NonNull CardView notification, @NonNull CardView prediction,
      @NonNull PremiumLayoutBinding premiumFrag, @NonNull CardView profileList,
      @NonNull TextView profileName, @NonNull TextView profilePlace,
      @NonNull CardView selectProfile, @NonNull ImageView shopArrow, @NonNull CardView shopGo,
      @NonNull CardView solarReturn, @NonNull CardView starSignCal,
      @NonNull CardView synastryCardView, @NonNull ImageView tarotImg,
      @NonNull CardView tarotSection, @NonNull TextView text,
      @NonNull LinearLayout topLinearLayout, @NonNull ImageView transistImg1,
      @NonNull CardView transists, @NonNull TextView transistsText, @NonNull CardView vedicChart,
      @NonNull ImageView vedicImg, @NonNull TextView vedicbtnforbuy,
      @NonNull ImageView vedicimgarrow, @NonNull ImageView vedicimgbackid,
      @NonNull ImageView vedicimgid, @NonNull TextView vedictext) {
    this.rootView = rootView;
    this.addNewProfile = addNewProfile;
    this.ascendantTxt = ascendantTxt;
    this.bImg = bImg;
    this.blogSection = blogSection;
    this.btnforbuy = btnforbuy;
    this.closeImg = closeImg;
    this.composite = composite;
    this.img = img;
    this.imgarrow = imgarrow;
    this.imgbackid = imgbackid;
    this.imgid = imgid;
    this.infoImg = infoImg;
    this.just1 = just1;
    this.launchApp = launchApp;
    this.like = like;
    this.moonImg = moonImg;
    this.moonSection = moonSection;
    this.natalChart = natalChart;
    this.natalCharttext = natalCharttext;
    this.newImg = newImg;
    this.news = news;
    this.notification = notification;
    this.prediction = prediction;
    this.premiumFrag = premiumFrag;
    this.profileList = profileList;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.selectProfile = selectProfile;
    this.shopArrow = shopArrow;
    this.shopGo = shopGo;
    this.solarReturn = solarReturn;
    this.starSignCal = starSignCal;
    this.synastryCardView = synastryCardView;
    this.tarotImg = tarotImg;
    this.tarotSection = tarotSection;
    this.text = text;
    this.topLinearLayout = topLinearLayout;
    this.transistImg1 = transistImg1;
    this.transists = transists;
    this.transistsText = transistsText;
    this.vedicChart = vedicChart;
    this.vedicImg = vedicImg;
    this.vedicbtnforbuy = vedicbtnforbuy;
    this.vedicimgarrow = vedicimgarrow;
    this.vedicimgbackid = vedicimgbackid;
    this.vedicimgid = vedicimgid;
    this.vedictext = vedictext;
  }

  /**
   * Narrows the interface's View return type to NestedScrollView, so callers get the scroll
   * container without casting. It is the same object bind received.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached for the caller to attach.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView. Passing a parent with false only lets the inflater build layout params suited
   * to that parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root and not
    // parent. Attaching, if asked for, happens on the next line instead.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and builds the binding, or throws
   * NullPointerException naming the first id that could not be found. Lookups run in the same
   * order as the fields, so when several views are missing only the earliest one in that order is
   * reported.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing resource id and
    // skips the return. Success returns from inside the block and never reaches the throw below
    // it.
    missingId: {
      id = R.id.addNewProfile;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when no such view has the id. The result is cast to
      // the declared variable type.
      CardView addNewProfile = ViewBindings.findChildViewById(rootView, id);
      if (addNewProfile == null) {
        break missingId;
      }

      id = R.id.ascendantTxt;
      TextView ascendantTxt = ViewBindings.findChildViewById(rootView, id);
      if (ascendantTxt == null) {
        break missingId;
      }

      id = R.id.bImg;
      ImageView bImg = ViewBindings.findChildViewById(rootView, id);
      if (bImg == null) {
        break missingId;
      }

      id = R.id.blogSection;
      CardView blogSection = ViewBindings.findChildViewById(rootView, id);
      if (blogSection == null) {
        break missingId;
      }

      id = R.id.btnforbuy;
      TextView btnforbuy = ViewBindings.findChildViewById(rootView, id);
      if (btnforbuy == null) {
        break missingId;
      }

      id = R.id.closeImg;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.composite;
      CardView composite = ViewBindings.findChildViewById(rootView, id);
      if (composite == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgarrow;
      ImageView imgarrow = ViewBindings.findChildViewById(rootView, id);
      if (imgarrow == null) {
        break missingId;
      }

      id = R.id.imgbackid;
      ImageView imgbackid = ViewBindings.findChildViewById(rootView, id);
      if (imgbackid == null) {
        break missingId;
      }

      id = R.id.imgid;
      ImageView imgid = ViewBindings.findChildViewById(rootView, id);
      if (imgid == null) {
        break missingId;
      }

      id = R.id.infoImg;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.just1;
      CardView just1 = ViewBindings.findChildViewById(rootView, id);
      if (just1 == null) {
        break missingId;
      }

      id = R.id.launchApp;
      FancyButton launchApp = ViewBindings.findChildViewById(rootView, id);
      if (launchApp == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.moonImg;
      ImageView moonImg = ViewBindings.findChildViewById(rootView, id);
      if (moonImg == null) {
        break missingId;
      }

      id = R.id.moonSection;
      CardView moonSection = ViewBindings.findChildViewById(rootView, id);
      if (moonSection == null) {
        break missingId;
      }

      id = R.id.natalChart;
      CardView natalChart = ViewBindings.findChildViewById(rootView, id);
      if (natalChart == null) {
        break missingId;
      }

      id = R.id.natalCharttext;
      TextView natalCharttext = ViewBindings.findChildViewById(rootView, id);
      if (natalCharttext == null) {
        break missingId;
      }

      id = R.id.newImg;
      ImageView newImg = ViewBindings.findChildViewById(rootView, id);
      if (newImg == null) {
        break missingId;
      }

      id = R.id.news;
      TextView news = ViewBindings.findChildViewById(rootView, id);
      if (news == null) {
        break missingId;
      }

      id = R.id.notification;
      CardView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.prediction;
      CardView prediction = ViewBindings.findChildViewById(rootView, id);
      if (prediction == null) {
        break missingId;
      }

      id = R.id.premium_frag;
      // The include's root is fetched as a plain View because its contents are handled by
      // PremiumLayoutBinding. A missing include stops the lookups here like any other view.
      View premium_frag = ViewBindings.findChildViewById(rootView, id);
      if (premium_frag == null) {
        break missingId;
      }
      // Hands the included root to the nested binding before the remaining lookups run, so this
      // call happens even if a later id turns out to be missing.
      PremiumLayoutBinding premiumFrag = PremiumLayoutBinding.bind(premium_frag);

      id = R.id.profileList;
      CardView profileList = ViewBindings.findChildViewById(rootView, id);
      if (profileList == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      id = R.id.selectProfile;
      CardView selectProfile = ViewBindings.findChildViewById(rootView, id);
      if (selectProfile == null) {
        break missingId;
      }

      id = R.id.shopArrow;
      ImageView shopArrow = ViewBindings.findChildViewById(rootView, id);
      if (shopArrow == null) {
        break missingId;
      }

      id = R.id.shopGo;
      CardView shopGo = ViewBindings.findChildViewById(rootView, id);
      if (shopGo == null) {
        break missingId;
      }

      id = R.id.solarReturn;
      CardView solarReturn = ViewBindings.findChildViewById(rootView, id);
      if (solarReturn == null) {
        break missingId;
      }

      id = R.id.starSignCal;
      CardView starSignCal = ViewBindings.findChildViewById(rootView, id);
      if (starSignCal == null) {
        break missingId;
      }

      id = R.id.synastryCardView;
      CardView synastryCardView = ViewBindings.findChildViewById(rootView, id);
      if (synastryCardView == null) {
        break missingId;
      }

      id = R.id.tarotImg;
      ImageView tarotImg = ViewBindings.findChildViewById(rootView, id);
      if (tarotImg == null) {
        break missingId;
      }

      id = R.id.tarotSection;
      CardView tarotSection = ViewBindings.findChildViewById(rootView, id);
      if (tarotSection == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.topLinearLayout;
      LinearLayout topLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLinearLayout == null) {
        break missingId;
      }

      id = R.id.transistImg1;
      ImageView transistImg1 = ViewBindings.findChildViewById(rootView, id);
      if (transistImg1 == null) {
        break missingId;
      }

      id = R.id.transists;
      CardView transists = ViewBindings.findChildViewById(rootView, id);
      if (transists == null) {
        break missingId;
      }

      id = R.id.transistsText;
      TextView transistsText = ViewBindings.findChildViewById(rootView, id);
      if (transistsText == null) {
        break missingId;
      }

      id = R.id.vedicChart;
      CardView vedicChart = ViewBindings.findChildViewById(rootView, id);
      if (vedicChart == null) {
        break missingId;
      }

      id = R.id.vedicImg;
      ImageView vedicImg = ViewBindings.findChildViewById(rootView, id);
      if (vedicImg == null) {
        break missingId;
      }

      id = R.id.vedicbtnforbuy;
      TextView vedicbtnforbuy = ViewBindings.findChildViewById(rootView, id);
      if (vedicbtnforbuy == null) {
        break missingId;
      }

      id = R.id.vedicimgarrow;
      ImageView vedicimgarrow = ViewBindings.findChildViewById(rootView, id);
      if (vedicimgarrow == null) {
        break missingId;
      }

      id = R.id.vedicimgbackid;
      ImageView vedicimgbackid = ViewBindings.findChildViewById(rootView, id);
      if (vedicimgbackid == null) {
        break missingId;
      }

      id = R.id.vedicimgid;
      ImageView vedicimgid = ViewBindings.findChildViewById(rootView, id);
      if (vedicimgid == null) {
        break missingId;
      }

      id = R.id.vedictext;
      TextView vedictext = ViewBindings.findChildViewById(rootView, id);
      if (vedictext == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each @NonNull field really holds a
      // view. The cast of rootView is applied here, not at the start of the method.
      return new FragmentDashboardBinding((NestedScrollView) rootView, addNewProfile, ascendantTxt,
          bImg, blogSection, btnforbuy, closeImg, composite, img, imgarrow, imgbackid, imgid,
          infoImg, just1, launchApp, like, moonImg, moonSection, natalChart, natalCharttext, newImg,
          news, notification, prediction, premiumFrag, profileList, profileName, profilePlace,
          selectProfile, shopArrow, shopGo, solarReturn, starSignCal, synastryCardView, tarotImg,
          tarotSection, text, topLinearLayout, transistImg1, transists, transistsText, vedicChart,
          vedicImg, vedicbtnforbuy, vedicimgarrow, vedicimgbackid, vedicimgid, vedictext);
    }
    // Turns the numeric id into its full resource name, for example
    // com.sellara.valmevo:id/vedictext when R.id.vedictext was not found, so the message names the
    // layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. A bad layout
    // surfaces at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
