/*
 * Binds the premium_layout resource to final, typed fields: 12 CardViews, 6 ConstraintLayouts, 18
 * TextViews and 12 ImageViews under a NestedScrollView root. Both inflate overloads end in bind.
 * bind looks up each required id beneath the root and stops at the first id that is absent; if all
 * are found, it hands the views to the private constructor. A binding holds nothing beyond these
 * references and does not change after construction. bind can also be called directly on a view
 * that was already inflated, as long as that view is a NestedScrollView.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * The constructor is private and only bind calls it, and bind returns only after every lookup has
 * succeeded, so each public field below is non-null for the life of a binding.
 */
public final class PremiumLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The views appear in one shared order in three places: the field list, the constructor
   * parameters and the lookups in bind. Adding or removing a view in the layout means editing all
   * three places consistently.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowfirst;

  @NonNull
  public final CardView compatibilityLayout;

  @NonNull
  public final CardView compatibilityReport;

  @NonNull
  public final TextView compatibilitySubDesc;

  @NonNull
  public final TextView compatibilityTitle;

  /**
   * Bound from R.id.compatibilitytab, with a lower-case t, while the five other tab fields come
   * from snake_case ids such as R.id.love_tab.
   */
  @NonNull
  public final ConstraintLayout compatibilitytab;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView descfirst;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgfirst;

  @NonNull
  public final TextView lifeDesc;

  @NonNull
  public final CardView lifeForecastLayout;

  /**
   * The field lifeTab maps to the id R.id.life_tab, so a text search for the field name will not
   * find the layout id.
   */
  @NonNull
  public final ConstraintLayout lifeTab;

  @NonNull
  public final ImageView loveArrow;

  @NonNull
  public final TextView loveDesc;

  @NonNull
  public final ImageView loveImg;

  @NonNull
  public final CardView loveLayout;

  @NonNull
  public final TextView loveSubDesc;

  @NonNull
  public final ConstraintLayout loveTab;

  @NonNull
  public final TextView loveTitle;

  @NonNull
  public final ImageView natalArrow;

  @NonNull
  public final ImageView natalImg;

  @NonNull
  public final CardView natalLayout;

  @NonNull
  public final CardView natalReport;

  @NonNull
  public final TextView natalSubDesc;

  @NonNull
  public final ConstraintLayout natalTab;

  @NonNull
  public final TextView natalTitle;

  @NonNull
  public final ImageView solarArrow;

  @NonNull
  public final TextView solarDesc;

  @NonNull
  public final ImageView solarImg;

  @NonNull
  public final CardView solarLayout;

  @NonNull
  public final CardView solarReturnReport;

  @NonNull
  public final TextView solarSubDesc;

  @NonNull
  public final ConstraintLayout solarTab;

  @NonNull
  public final TextView solarTitle;

  @NonNull
  public final CardView synastryReport;

  @NonNull
  public final TextView title;

  /**
   * Field names copy their ids exactly as written, here R.id.transistsReport beside
   * R.id.transitSubDesc. Renaming an id in the layout means renaming the field, the parameter and
   * the lookup together.
   */
  @NonNull
  public final CardView transistsReport;

  @NonNull
  public final TextView transitSubDesc;

  @NonNull
  public final ImageView vedicArrow;

  @NonNull
  public final TextView vedicDesc;

  @NonNull
  public final ImageView vedicImg;

  @NonNull
  public final CardView vedicLayout;

  @NonNull
  public final CardView vedicReport;

  @NonNull
  public final TextView vedicSubDesc;

  @NonNull
  public final ConstraintLayout vedicTab;

  @NonNull
  public final TextView vedicTitle;

  /**
   * Takes one argument per field, in field order. Many parameters share a type, so bind must pass
   * them in exactly this order, or views would land in the wrong fields with no compile error.
   */
  private PremiumLayoutBinding(@NonNull NestedScrollView rootView, @NonNull ImageView arrow,
      @NonNull ImageView arrowfirst, @NonNull CardView compatibilityLayout,
      @NonNull CardView compatibilityReport, @NonNull TextView compatibilitySubDesc,
      @NonNull TextView compatibilityTitle, @NonNull ConstraintLayout compatibilitytab,
      @NonNull TextView desc, @NonNull TextView descfirst, @NonNull ImageView img,
      @NonNull ImageView imgfirst, @NonNull TextView lifeDesc, @NonNull CardView lifeForecastLayout,
      @NonNull ConstraintLayout lifeTab, @NonNull ImageView loveArrow, @NonNull TextView loveDesc,
      @NonNull ImageView loveImg, @NonNull CardView loveLayout, @NonNull TextView loveSubDesc,
      @NonNull ConstraintLayout loveTab, @NonNull TextView loveTitle, @NonNull ImageView natalArrow,
      @NonNull ImageView natalImg, @NonNull CardView natalLayout, @NonNull CardView natalReport,
      @NonNull TextView natalSubDesc, @NonNull ConstraintLayout natalTab,
      @NonNull TextView natalTitle, @NonNull ImageView solarArrow, @NonNull TextView solarDesc,
      @NonNull ImageView solarImg, @NonNull CardView solarLayout,
      @NonNull CardView solarReturnReport, @NonNull TextView solarSubDesc,
      @NonNull ConstraintLayout solarTab, @NonNull TextView solarTitle,
      @NonNull CardView synastryReport, @NonNull TextView title,
      @NonNull CardView transistsReport, @NonNull TextView transitSubDesc,
      @NonNull ImageView vedicArrow, @NonNull TextView vedicDesc, @NonNull ImageView vedicImg,
      @NonNull CardView vedicLayout, @NonNull CardView vedicReport,
      @NonNull TextView vedicSubDesc, @NonNull ConstraintLayout vedicTab,
      @NonNull TextView vedicTitle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowfirst = arrowfirst;
    this.compatibilityLayout = compatibilityLayout;
    this.compatibilityReport = compatibilityReport;
    this.compatibilitySubDesc = compatibilitySubDesc;
    this.compatibilityTitle = compatibilityTitle;
    this.compatibilitytab = compatibilitytab;
    this.desc = desc;
    this.descfirst = descfirst;
    this.img = img;
    this.imgfirst = imgfirst;
    this.lifeDesc = lifeDesc;
    this.lifeForecastLayout = lifeForecastLayout;
    this.lifeTab = lifeTab;
    this.loveArrow = loveArrow;
    this.loveDesc = loveDesc;
    this.loveImg = loveImg;
    this.loveLayout = loveLayout;
    this.loveSubDesc = loveSubDesc;
    this.loveTab = loveTab;
    this.loveTitle = loveTitle;
    this.natalArrow = natalArrow;
    this.natalImg = natalImg;
    this.natalLayout = natalLayout;
    this.natalReport = natalReport;
    this.natalSubDesc = natalSubDesc;
    this.natalTab = natalTab;
    this.natalTitle = natalTitle;
    this.solarArrow = solarArrow;
    this.solarDesc = solarDesc;
    this.solarImg = solarImg;
    this.solarLayout = solarLayout;
    this.solarReturnReport = solarReturnReport;
    this.solarSubDesc = solarSubDesc;
    this.solarTab = solarTab;
    this.solarTitle = solarTitle;
    this.synastryReport = synastryReport;
    this.title = title;
    this.transistsReport = transistsReport;
    this.transitSubDesc = transitSubDesc;
    this.vedicArrow = vedicArrow;
    this.vedicDesc = vedicDesc;
    this.vedicImg = vedicImg;
    this.vedicLayout = vedicLayout;
    this.vedicReport = vedicReport;
    this.vedicSubDesc = vedicSubDesc;
    this.vedicTab = vedicTab;
    this.vedicTitle = vedicTitle;
  }

  /**
   * Returns the NestedScrollView root, a narrower type than ViewBinding's View, suitable for
   * setContentView or for returning from a fragment's onCreateView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
   * until something later adds it to a parent.
   */
  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static PremiumLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching: with true, LayoutInflater returns the
    // parent rather than the inflated view, and bind would then search and cast the wrong view.
    // Passing parent still lets the inflater build LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.premium_layout, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the inflated NestedScrollView.
      parent.addView(root);
    }
    // Lookups search beneath root only, so whether it was attached does not change what bind
    // finds.
    return bind(root);
  }

  /**
   * Fails fast rather than returning a partial binding. The first required id not found beneath
   * rootView causes a NullPointerException naming that id. A ClassCastException follows if a found
   * view's class does not match its field's type, or if the root is not a NestedScrollView.
   */
  @NonNull
  public static PremiumLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that succeeds falls through to the next; a null breaks out of this labeled
    // block, skipping the return and reaching the throw below. For example, if arrow is found but
    // arrowfirst is absent, the second check breaks with id equal to R.id.arrowfirst.
    missingId: {
      // id is set before every lookup so that, at any break, it still holds the id that was just
      // searched for.
      id = R.id.arrow;
      // findChildViewById searches the root's descendants and returns null if none has the id; the
      // generic result is cast to ImageView on assignment.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowfirst;
      ImageView arrowfirst = ViewBindings.findChildViewById(rootView, id);
      if (arrowfirst == null) {
        break missingId;
      }

      id = R.id.compatibilityLayout;
      CardView compatibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityLayout == null) {
        break missingId;
      }

      id = R.id.compatibilityReport;
      CardView compatibilityReport = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityReport == null) {
        break missingId;
      }

      id = R.id.compatibilitySubDesc;
      TextView compatibilitySubDesc = ViewBindings.findChildViewById(rootView, id);
      if (compatibilitySubDesc == null) {
        break missingId;
      }

      id = R.id.compatibilityTitle;
      TextView compatibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityTitle == null) {
        break missingId;
      }

      id = R.id.compatibilitytab;
      ConstraintLayout compatibilitytab = ViewBindings.findChildViewById(rootView, id);
      if (compatibilitytab == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.descfirst;
      TextView descfirst = ViewBindings.findChildViewById(rootView, id);
      if (descfirst == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgfirst;
      ImageView imgfirst = ViewBindings.findChildViewById(rootView, id);
      if (imgfirst == null) {
        break missingId;
      }

      id = R.id.lifeDesc;
      TextView lifeDesc = ViewBindings.findChildViewById(rootView, id);
      if (lifeDesc == null) {
        break missingId;
      }

      id = R.id.lifeForecastLayout;
      CardView lifeForecastLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifeForecastLayout == null) {
        break missingId;
      }

      id = R.id.life_tab;
      ConstraintLayout lifeTab = ViewBindings.findChildViewById(rootView, id);
      if (lifeTab == null) {
        break missingId;
      }

      id = R.id.loveArrow;
      ImageView loveArrow = ViewBindings.findChildViewById(rootView, id);
      if (loveArrow == null) {
        break missingId;
      }

      id = R.id.loveDesc;
      TextView loveDesc = ViewBindings.findChildViewById(rootView, id);
      if (loveDesc == null) {
        break missingId;
      }

      id = R.id.loveImg;
      ImageView loveImg = ViewBindings.findChildViewById(rootView, id);
      if (loveImg == null) {
        break missingId;
      }

      id = R.id.loveLayout;
      CardView loveLayout = ViewBindings.findChildViewById(rootView, id);
      if (loveLayout == null) {
        break missingId;
      }

      id = R.id.loveSubDesc;
      TextView loveSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (loveSubDesc == null) {
        break missingId;
      }

      id = R.id.love_tab;
      ConstraintLayout loveTab = ViewBindings.findChildViewById(rootView, id);
      if (loveTab == null) {
        break missingId;
      }

      id = R.id.loveTitle;
      TextView loveTitle = ViewBindings.findChildViewById(rootView, id);
      if (loveTitle == null) {
        break missingId;
      }

      id = R.id.natalArrow;
      ImageView natalArrow = ViewBindings.findChildViewById(rootView, id);
      if (natalArrow == null) {
        break missingId;
      }

      id = R.id.natalImg;
      ImageView natalImg = ViewBindings.findChildViewById(rootView, id);
      if (natalImg == null) {
        break missingId;
      }

      id = R.id.natalLayout;
      CardView natalLayout = ViewBindings.findChildViewById(rootView, id);
      if (natalLayout == null) {
        break missingId;
      }

      id = R.id.natalReport;
      CardView natalReport = ViewBindings.findChildViewById(rootView, id);
      if (natalReport == null) {
        break missingId;
      }

      id = R.id.natalSubDesc;
      TextView natalSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (natalSubDesc == null) {
        break missingId;
      }

      id = R.id.natal_tab;
      ConstraintLayout natalTab = ViewBindings.findChildViewById(rootView, id);
      if (natalTab == null) {
        break missingId;
      }

      id = R.id.natalTitle;
      TextView natalTitle = ViewBindings.findChildViewById(rootView, id);
      if (natalTitle == null) {
        break missingId;
      }

      id = R.id.solarArrow;
      ImageView solarArrow = ViewBindings.findChildViewById(rootView, id);
      if (solarArrow == null) {
        break missingId;
      }

      id = R.id.solarDesc;
      TextView solarDesc = ViewBindings.findChildViewById(rootView, id);
      if (solarDesc == null) {
        break missingId;
      }

      id = R.id.solarImg;
      ImageView solarImg = ViewBindings.findChildViewById(rootView, id);
      if (solarImg == null) {
        break missingId;
      }

      id = R.id.solarLayout;
      CardView solarLayout = ViewBindings.findChildViewById(rootView, id);
      if (solarLayout == null) {
        break missingId;
      }

      id = R.id.solarReturnReport;
      CardView solarReturnReport = ViewBindings.findChildViewById(rootView, id);
      if (solarReturnReport == null) {
        break missingId;
      }

      id = R.id.solarSubDesc;
      TextView solarSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (solarSubDesc == null) {
        break missingId;
      }

      id = R.id.solar_tab;
      ConstraintLayout solarTab = ViewBindings.findChildViewById(rootView, id);
      if (solarTab == null) {
        break missingId;
      }

      id = R.id.solarTitle;
      TextView solarTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarTitle == null) {
        break missingId;
      }

      id = R.id.synastryReport;
      CardView synastryReport = ViewBindings.findChildViewById(rootView, id);
      if (synastryReport == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transistsReport;
      CardView transistsReport = ViewBindings.findChildViewById(rootView, id);
      if (transistsReport == null) {
        break missingId;
      }

      id = R.id.transitSubDesc;
      TextView transitSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (transitSubDesc == null) {
        break missingId;
      }

      id = R.id.vedicArrow;
      ImageView vedicArrow = ViewBindings.findChildViewById(rootView, id);
      if (vedicArrow == null) {
        break missingId;
      }

      id = R.id.vedicDesc;
      TextView vedicDesc = ViewBindings.findChildViewById(rootView, id);
      if (vedicDesc == null) {
        break missingId;
      }

      id = R.id.vedicImg;
      ImageView vedicImg = ViewBindings.findChildViewById(rootView, id);
      if (vedicImg == null) {
        break missingId;
      }

      id = R.id.vedicLayout;
      CardView vedicLayout = ViewBindings.findChildViewById(rootView, id);
      if (vedicLayout == null) {
        break missingId;
      }

      id = R.id.vedicReport;
      CardView vedicReport = ViewBindings.findChildViewById(rootView, id);
      if (vedicReport == null) {
        break missingId;
      }

      id = R.id.vedicSubDesc;
      TextView vedicSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (vedicSubDesc == null) {
        break missingId;
      }

      id = R.id.vedic_tab;
      ConstraintLayout vedicTab = ViewBindings.findChildViewById(rootView, id);
      if (vedicTab == null) {
        break missingId;
      }

      // Last lookup; only when it succeeds are all required views known to be present.
      id = R.id.vedicTitle;
      TextView vedicTitle = ViewBindings.findChildViewById(rootView, id);
      if (vedicTitle == null) {
        break missingId;
      }

      // Casting rootView to NestedScrollView assumes it is premium_layout's root; the arguments
      // follow the constructor's parameter order exactly.
      return new PremiumLayoutBinding((NestedScrollView) rootView, arrow, arrowfirst,
          compatibilityLayout, compatibilityReport, compatibilitySubDesc, compatibilityTitle,
          compatibilitytab, desc, descfirst, img, imgfirst, lifeDesc, lifeForecastLayout, lifeTab,
          loveArrow, loveDesc, loveImg, loveLayout, loveSubDesc, loveTab, loveTitle, natalArrow,
          natalImg, natalLayout, natalReport, natalSubDesc, natalTab, natalTitle, solarArrow,
          solarDesc, solarImg, solarLayout, solarReturnReport, solarSubDesc, solarTab, solarTitle,
          synastryReport, title, transistsReport, transitSubDesc, vedicArrow, vedicDesc, vedicImg,
          vedicLayout, vedicReport, vedicSubDesc, vedicTab, vedicTitle);
    }
    // Reached only through a break; getResourceName turns the number left in id into its
    // package:type/entry name, so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
