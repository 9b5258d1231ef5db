/*
 * Connects the views of the activity_all_tarot_cards layout to typed fields. inflate builds the
 * view tree from that layout and passes it to bind. bind searches the root's descendants for 27
 * required ids in a fixed order and hands the results to the private constructor. Because bind is
 * the only caller of that constructor, an instance exists only when every lookup succeeded, and
 * each public field holds a non-null view. A missing view ends binding with a NullPointerException
 * that names the first id not found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Holds one final reference per required view, so callers read views through fields instead of
 * repeated id searches; instances come only from bind, either directly or through inflate.
 */
public final class ActivityAllTarotCardsBinding implements ViewBinding {
  /**
   * The view that bind received, stored as a ConstraintLayout; bind casts it without a type check,
   * so a root of another class throws ClassCastException before this constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView dailycard;

  @NonNull
  public final TextView desc1;

  @NonNull
  public final TextView desc2;

  @NonNull
  public final TextView desc3;

  @NonNull
  public final TextView descdaily;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout ldaily;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView namedaily;

  @NonNull
  public final CardView onecard;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final ImageView tarotImg1;

  @NonNull
  public final ImageView tarotImg2;

  @NonNull
  public final ImageView tarotImg3;

  @NonNull
  public final CardView tarotImgcard1;

  @NonNull
  public final CardView tarotImgcard2;

  @NonNull
  public final CardView tarotImgcard3;

  @NonNull
  public final CardView tarotImgcarddaily;

  @NonNull
  public final ImageView tarotImgdaily;

  @NonNull
  public final CardView threecard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView twocard;

  /**
   * Private and reached only from bind, which passes the arguments in the same order as these
   * parameters; adding a view means changing the field list, this signature, the call in bind and
   * the assignments together.
   */
  private ActivityAllTarotCardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull CardView dailycard, @NonNull TextView desc1, @NonNull TextView desc2,
      @NonNull TextView desc3, @NonNull TextView descdaily, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull LinearLayout ldaily,
      @NonNull TextView name1, @NonNull TextView name2, @NonNull TextView name3,
      @NonNull TextView namedaily, @NonNull CardView onecard, @NonNull TextView subHeading,
      @NonNull ImageView tarotImg1, @NonNull ImageView tarotImg2, @NonNull ImageView tarotImg3,
      @NonNull CardView tarotImgcard1, @NonNull CardView tarotImgcard2,
      @NonNull CardView tarotImgcard3, @NonNull CardView tarotImgcarddaily,
      @NonNull ImageView tarotImgdaily, @NonNull CardView threecard, @NonNull TextView titleText,
      @NonNull CardView twocard) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.dailycard = dailycard;
    this.desc1 = desc1;
    this.desc2 = desc2;
    this.desc3 = desc3;
    this.descdaily = descdaily;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.ldaily = ldaily;
    this.name1 = name1;
    this.name2 = name2;
    this.name3 = name3;
    this.namedaily = namedaily;
    this.onecard = onecard;
    this.subHeading = subHeading;
    this.tarotImg1 = tarotImg1;
    this.tarotImg2 = tarotImg2;
    this.tarotImg3 = tarotImg3;
    this.tarotImgcard1 = tarotImgcard1;
    this.tarotImgcard2 = tarotImgcard2;
    this.tarotImgcard3 = tarotImgcard3;
    this.tarotImgcarddaily = tarotImgcarddaily;
    this.tarotImgdaily = tarotImgdaily;
    this.threecard = threecard;
    this.titleText = titleText;
    this.twocard = twocard;
  }

  /**
   * Returns the same root object that was given to bind, so code that only knows ViewBinding can
   * reach the top of the tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * where it goes is left to the caller.
   */
  @NonNull
  public static ActivityAllTarotCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching always off and adds the root afterwards when asked, so bind receives
   * the layout's own root rather than the parent that LayoutInflater returns when it attaches.
   */
  @NonNull
  public static ActivityAllTarotCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even without attaching, lets LayoutInflater create layout params of the
    // parent's type from the root element's attributes.
    View root = inflater.inflate(R.layout.activity_all_tarot_cards, parent, false);
    // A true flag requires a non-null parent; with a null parent and true, parent.addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated; it searches only below rootView, so the root
   * itself is never matched against these ids.
   */
  @NonNull
  public static ActivityAllTarotCardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still names the
    // view that failed, and later views are never searched. Example: if desc2 and name1 were both
    // absent, the break after desc2 fires first and the message names desc2.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.dailycard;
      CardView dailycard = ViewBindings.findChildViewById(rootView, id);
      if (dailycard == null) {
        break missingId;
      }

      id = R.id.desc1;
      TextView desc1 = ViewBindings.findChildViewById(rootView, id);
      if (desc1 == null) {
        break missingId;
      }

      id = R.id.desc2;
      TextView desc2 = ViewBindings.findChildViewById(rootView, id);
      if (desc2 == null) {
        break missingId;
      }

      id = R.id.desc3;
      TextView desc3 = ViewBindings.findChildViewById(rootView, id);
      if (desc3 == null) {
        break missingId;
      }

      id = R.id.descdaily;
      TextView descdaily = ViewBindings.findChildViewById(rootView, id);
      if (descdaily == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.ldaily;
      LinearLayout ldaily = ViewBindings.findChildViewById(rootView, id);
      if (ldaily == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.name3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.namedaily;
      TextView namedaily = ViewBindings.findChildViewById(rootView, id);
      if (namedaily == null) {
        break missingId;
      }

      id = R.id.onecard;
      CardView onecard = ViewBindings.findChildViewById(rootView, id);
      if (onecard == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.tarotImg1;
      ImageView tarotImg1 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImg1 == null) {
        break missingId;
      }

      id = R.id.tarotImg2;
      ImageView tarotImg2 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImg2 == null) {
        break missingId;
      }

      id = R.id.tarotImg3;
      ImageView tarotImg3 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImg3 == null) {
        break missingId;
      }

      id = R.id.tarotImgcard1;
      CardView tarotImgcard1 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImgcard1 == null) {
        break missingId;
      }

      id = R.id.tarotImgcard2;
      CardView tarotImgcard2 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImgcard2 == null) {
        break missingId;
      }

      id = R.id.tarotImgcard3;
      CardView tarotImgcard3 = ViewBindings.findChildViewById(rootView, id);
      if (tarotImgcard3 == null) {
        break missingId;
      }

      id = R.id.tarotImgcarddaily;
      CardView tarotImgcarddaily = ViewBindings.findChildViewById(rootView, id);
      if (tarotImgcarddaily == null) {
        break missingId;
      }

      id = R.id.tarotImgdaily;
      ImageView tarotImgdaily = ViewBindings.findChildViewById(rootView, id);
      if (tarotImgdaily == null) {
        break missingId;
      }

      id = R.id.threecard;
      CardView threecard = ViewBindings.findChildViewById(rootView, id);
      if (threecard == null) {
        break missingId;
      }

      // The resource id is title_text while the field and the local are titleText; any other
      // lookup of this view has to use the id name.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.twocard;
      CardView twocard = ViewBindings.findChildViewById(rootView, id);
      if (twocard == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeeded; this cast is the one check on the root's type
      // and throws ClassCastException if the layout root is anything else.
      return new ActivityAllTarotCardsBinding((ConstraintLayout) rootView, arrow, dailycard, desc1,
          desc2, desc3, descdaily, l1, l2, l3, ldaily, name1, name2, name3, namedaily, onecard,
          subHeading, tarotImg1, tarotImg2, tarotImg3, tarotImgcard1, tarotImgcard2, tarotImgcard3,
          tarotImgcarddaily, tarotImgdaily, threecard, titleText, twocard);
    }
    // getResourceName turns the int id into its package:type/entry form, for example
    // com.sellara.valmevo:id/desc2, so the message is readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object and
    // need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
