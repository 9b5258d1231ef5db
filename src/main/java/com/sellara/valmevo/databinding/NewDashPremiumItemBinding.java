/*
 * Holds typed references to the views of the new_dash_premium_item layout: a NestedScrollView root
 * and 37 required children, which are 25 TextViews, 6 ImageViews and 6 CardViews. An instance
 * comes either from inflate, which builds the layout from the resource and passes its root to
 * bind, or from bind called directly on an existing view. bind looks up every child by id in a
 * fixed order and stops at the first one that is absent, throwing with that id's resource name.
 * Only when all 37 are found does it cast the root and call the private constructor, so every
 * public field is non-null and set exactly once.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class NewDashPremiumItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind,
   * narrowed to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView descTxt;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ImageView imgfifth;

  @NonNull
  public final ImageView imgfirst;

  @NonNull
  public final ImageView imgfourth;

  @NonNull
  public final ImageView imgsecond;

  @NonNull
  public final ImageView imgsixth;

  @NonNull
  public final ImageView imgthird;

  /**
   * Declared as CardView, so the view carrying this id must be a CardView or a subclass; the
   * generic lookup in bind fails with ClassCastException at the assignment if it is some other
   * view class.
   */
  @NonNull
  public final CardView lifeForCastCard;

  @NonNull
  public final TextView lifeTxt;

  @NonNull
  public final TextView lifebtn;

  @NonNull
  public final TextView lifedescTxt;

  @NonNull
  public final TextView lifesubHeadTxt;

  @NonNull
  public final CardView loveCard;

  @NonNull
  public final TextView loveHeadTxt;

  @NonNull
  public final TextView loveSubHeadTxt;

  @NonNull
  public final TextView lovebtn;

  @NonNull
  public final TextView lovedescTxt;

  @NonNull
  public final CardView natalCard;

  @NonNull
  public final TextView premiumTitle;

  @NonNull
  public final TextView solarHeadTxt;

  @NonNull
  public final TextView solarSubHeadTxt;

  @NonNull
  public final TextView solarbtn;

  @NonNull
  public final TextView solardescTxt;

  /**
   * Field names match their layout ids character for character, as the R.id.solorCard lookup in
   * bind shows, so a renamed id in the layout needs the matching lookup and field changed here.
   */
  @NonNull
  public final CardView solorCard;

  @NonNull
  public final CardView starCard;

  @NonNull
  public final TextView starTxt;

  @NonNull
  public final TextView starbtn;

  @NonNull
  public final TextView stardescTxt;

  @NonNull
  public final TextView starsubHeadTxt;

  @NonNull
  public final TextView subHeadTxt;

  @NonNull
  public final CardView vedicCard;

  @NonNull
  public final TextView vedicTxt;

  @NonNull
  public final TextView vedicbtn;

  @NonNull
  public final TextView vedicdescTxt;

  @NonNull
  public final TextView vedicsubHeadTxt;

  private NewDashPremiumItemBinding(@NonNull NestedScrollView rootView, @NonNull TextView btn,
      @NonNull TextView descTxt, @NonNull TextView headTxt, @NonNull ImageView imgfifth,
      @NonNull ImageView imgfirst, @NonNull ImageView imgfourth, @NonNull ImageView imgsecond,
      @NonNull ImageView imgsixth, @NonNull ImageView imgthird, @NonNull CardView lifeForCastCard,
      @NonNull TextView lifeTxt, @NonNull TextView lifebtn, @NonNull TextView lifedescTxt,
      @NonNull TextView lifesubHeadTxt, @NonNull CardView loveCard, @NonNull TextView loveHeadTxt,
      @NonNull TextView loveSubHeadTxt, @NonNull TextView lovebtn, @NonNull TextView lovedescTxt,
      @NonNull CardView natalCard, @NonNull TextView premiumTitle, @NonNull TextView solarHeadTxt,
      @NonNull TextView solarSubHeadTxt, @NonNull TextView solarbtn, @NonNull TextView solardescTxt,
      @NonNull CardView solorCard, @NonNull CardView starCard, @NonNull TextView starTxt,
      @NonNull TextView starbtn, @NonNull TextView stardescTxt, @NonNull TextView starsubHeadTxt,
      @NonNull TextView subHeadTxt, @NonNull CardView vedicCard, @NonNull TextView vedicTxt,
      @NonNull TextView vedicbtn, @NonNull TextView vedicdescTxt, @NonNull TextView vedicsubHeadTxt) {
    this.rootView = rootView;
    this.btn = btn;
    this.descTxt = descTxt;
    this.headTxt = headTxt;
    this.imgfifth = imgfifth;
    this.imgfirst = imgfirst;
    this.imgfourth = imgfourth;
    this.imgsecond = imgsecond;
    this.imgsixth = imgsixth;
    this.imgthird = imgthird;
    this.lifeForCastCard = lifeForCastCard;
    this.lifeTxt = lifeTxt;
    this.lifebtn = lifebtn;
    this.lifedescTxt = lifedescTxt;
    this.lifesubHeadTxt = lifesubHeadTxt;
    this.loveCard = loveCard;
    this.loveHeadTxt = loveHeadTxt;
    this.loveSubHeadTxt = loveSubHeadTxt;
    this.lovebtn = lovebtn;
    this.lovedescTxt = lovedescTxt;
    this.natalCard = natalCard;
    this.premiumTitle = premiumTitle;
    this.solarHeadTxt = solarHeadTxt;
    this.solarSubHeadTxt = solarSubHeadTxt;
    this.solarbtn = solarbtn;
    this.solardescTxt = solardescTxt;
    this.solorCard = solorCard;
    this.starCard = starCard;
    this.starTxt = starTxt;
    this.starbtn = starbtn;
    this.stardescTxt = stardescTxt;
    this.starsubHeadTxt = starsubHeadTxt;
    this.subHeadTxt = subHeadTxt;
    this.vedicCard = vedicCard;
    this.vedicTxt = vedicTxt;
    this.vedicbtn = vedicbtn;
    this.vedicdescTxt = vedicdescTxt;
    this.vedicsubHeadTxt = vedicsubHeadTxt;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView through a covariant override, so
   * callers get the scroll view's own methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and stays
    // unattached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but
    // attaching is always false here. With true, inflate would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.new_dash_premium_item, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before binding, so if bind throws for a missing view the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any View but succeeds only when its descendants carry all 37 ids with matching types
   * and the view itself is a NestedScrollView.
   */
  @NonNull
  public static NewDashPremiumItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block gives every failure one exit: any break skips the return and falls through
    // to the throw, with id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.btn;
      // findChildViewById searches below rootView, through each direct child in turn, and never
      // matches rootView itself; it returns null for a missing id and also for a root that is not
      // a ViewGroup, in which case btn is the id reported.
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.descTxt;
      TextView descTxt = ViewBindings.findChildViewById(rootView, id);
      if (descTxt == null) {
        break missingId;
      }

      // Worked case: if btn and descTxt are found but headTxt is not, the break leaves id equal to
      // R.id.headTxt, and the message names headTxt even when later views are missing too.
      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.imgfifth;
      ImageView imgfifth = ViewBindings.findChildViewById(rootView, id);
      if (imgfifth == null) {
        break missingId;
      }

      id = R.id.imgfirst;
      ImageView imgfirst = ViewBindings.findChildViewById(rootView, id);
      if (imgfirst == null) {
        break missingId;
      }

      id = R.id.imgfourth;
      ImageView imgfourth = ViewBindings.findChildViewById(rootView, id);
      if (imgfourth == null) {
        break missingId;
      }

      id = R.id.imgsecond;
      ImageView imgsecond = ViewBindings.findChildViewById(rootView, id);
      if (imgsecond == null) {
        break missingId;
      }

      id = R.id.imgsixth;
      ImageView imgsixth = ViewBindings.findChildViewById(rootView, id);
      if (imgsixth == null) {
        break missingId;
      }

      id = R.id.imgthird;
      ImageView imgthird = ViewBindings.findChildViewById(rootView, id);
      if (imgthird == null) {
        break missingId;
      }

      id = R.id.lifeForCastCard;
      CardView lifeForCastCard = ViewBindings.findChildViewById(rootView, id);
      if (lifeForCastCard == null) {
        break missingId;
      }

      id = R.id.lifeTxt;
      TextView lifeTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifeTxt == null) {
        break missingId;
      }

      id = R.id.lifebtn;
      TextView lifebtn = ViewBindings.findChildViewById(rootView, id);
      if (lifebtn == null) {
        break missingId;
      }

      id = R.id.lifedescTxt;
      TextView lifedescTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifedescTxt == null) {
        break missingId;
      }

      id = R.id.lifesubHeadTxt;
      TextView lifesubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (lifesubHeadTxt == null) {
        break missingId;
      }

      id = R.id.loveCard;
      CardView loveCard = ViewBindings.findChildViewById(rootView, id);
      if (loveCard == null) {
        break missingId;
      }

      id = R.id.loveHeadTxt;
      TextView loveHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (loveHeadTxt == null) {
        break missingId;
      }

      id = R.id.loveSubHeadTxt;
      TextView loveSubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (loveSubHeadTxt == null) {
        break missingId;
      }

      id = R.id.lovebtn;
      TextView lovebtn = ViewBindings.findChildViewById(rootView, id);
      if (lovebtn == null) {
        break missingId;
      }

      id = R.id.lovedescTxt;
      TextView lovedescTxt = ViewBindings.findChildViewById(rootView, id);
      if (lovedescTxt == null) {
        break missingId;
      }

      // If two descendants share an id, the one under the lowest-index direct child of rootView is
      // returned, because the search walks the children in index order and stops at the first hit.
      id = R.id.natalCard;
      CardView natalCard = ViewBindings.findChildViewById(rootView, id);
      if (natalCard == null) {
        break missingId;
      }

      id = R.id.premiumTitle;
      TextView premiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitle == null) {
        break missingId;
      }

      id = R.id.solarHeadTxt;
      TextView solarHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (solarHeadTxt == null) {
        break missingId;
      }

      id = R.id.solarSubHeadTxt;
      TextView solarSubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (solarSubHeadTxt == null) {
        break missingId;
      }

      id = R.id.solarbtn;
      TextView solarbtn = ViewBindings.findChildViewById(rootView, id);
      if (solarbtn == null) {
        break missingId;
      }

      id = R.id.solardescTxt;
      TextView solardescTxt = ViewBindings.findChildViewById(rootView, id);
      if (solardescTxt == null) {
        break missingId;
      }

      id = R.id.solorCard;
      CardView solorCard = ViewBindings.findChildViewById(rootView, id);
      if (solorCard == null) {
        break missingId;
      }

      id = R.id.starCard;
      CardView starCard = ViewBindings.findChildViewById(rootView, id);
      if (starCard == null) {
        break missingId;
      }

      id = R.id.starTxt;
      TextView starTxt = ViewBindings.findChildViewById(rootView, id);
      if (starTxt == null) {
        break missingId;
      }

      id = R.id.starbtn;
      TextView starbtn = ViewBindings.findChildViewById(rootView, id);
      if (starbtn == null) {
        break missingId;
      }

      id = R.id.stardescTxt;
      TextView stardescTxt = ViewBindings.findChildViewById(rootView, id);
      if (stardescTxt == null) {
        break missingId;
      }

      id = R.id.starsubHeadTxt;
      TextView starsubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (starsubHeadTxt == null) {
        break missingId;
      }

      // Lookups run in ASCII order of the names, with uppercase before lowercase so lifeTxt comes
      // before lifebtn, which is why subHeadTxt follows the star views; this order decides which
      // id is reported when several are absent.
      id = R.id.subHeadTxt;
      TextView subHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (subHeadTxt == null) {
        break missingId;
      }

      id = R.id.vedicCard;
      CardView vedicCard = ViewBindings.findChildViewById(rootView, id);
      if (vedicCard == null) {
        break missingId;
      }

      id = R.id.vedicTxt;
      TextView vedicTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicTxt == null) {
        break missingId;
      }

      id = R.id.vedicbtn;
      TextView vedicbtn = ViewBindings.findChildViewById(rootView, id);
      if (vedicbtn == null) {
        break missingId;
      }

      id = R.id.vedicdescTxt;
      TextView vedicdescTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicdescTxt == null) {
        break missingId;
      }

      id = R.id.vedicsubHeadTxt;
      TextView vedicsubHeadTxt = ViewBindings.findChildViewById(rootView, id);
      if (vedicsubHeadTxt == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded, and the cast to NestedScrollView is the last
      // check. The arguments must stay in the constructor's parameter order: most of them are
      // TextViews, so a swapped pair would still compile and bind the wrong views.
      return new NewDashPremiumItemBinding((NestedScrollView) rootView, btn, descTxt, headTxt,
          imgfifth, imgfirst, imgfourth, imgsecond, imgsixth, imgthird, lifeForCastCard, lifeTxt,
          lifebtn, lifedescTxt, lifesubHeadTxt, loveCard, loveHeadTxt, loveSubHeadTxt, lovebtn,
          lovedescTxt, natalCard, premiumTitle, solarHeadTxt, solarSubHeadTxt, solarbtn, solardescTxt,
          solorCard, starCard, starTxt, starbtn, stardescTxt, starsubHeadTxt, subHeadTxt, vedicCard,
          vedicTxt, vedicbtn, vedicdescTxt, vedicsubHeadTxt);
    }
    // getResourceName gives the full package:type/entry form of the id, so a missing headTxt
    // produces a message such as Missing required view with ID: <package>:id/headTxt.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound instance;
    // both inflate overloads pass the exception on unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
