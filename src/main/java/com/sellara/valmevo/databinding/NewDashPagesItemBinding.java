/*
 * Binds the new_dash_pages_item layout to sixteen typed view fields plus its root. The inflate
 * methods create the view tree and pass its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind looks each view up by id in a set order and returns a new instance only
 * when all sixteen are found. Otherwise it throws with the first missing id. Because the
 * constructor is private and called only from that point, every field of an instance refers to a
 * view that was present in the tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class NewDashPagesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView birthChartCard;

  @NonNull
  public final ImageView birthChartImage;

  @NonNull
  public final TextView birthDescTxt;

  /**
   * A view from the Shimmer library, which is a FrameLayout subclass; it is bound like any other
   * child, and nothing here starts or stops it.
   */
  @NonNull
  public final ShimmerFrameLayout imageShimmerForSolar;

  @NonNull
  public final ShimmerFrameLayout imageShimmerForSynastry;

  /**
   * A ConstraintLayout inside the tree, separate from rootView; bind finds it by its own id rather
   * than treating it as the root.
   */
  @NonNull
  public final ConstraintLayout mainCard;

  @NonNull
  public final CardView solarCard;

  @NonNull
  public final TextView solarDescTxt;

  @NonNull
  public final ImageView solarImage;

  /**
   * Another nested ConstraintLayout, looked up the same way as mainCard.
   */
  @NonNull
  public final ConstraintLayout solarSynastryCard;

  @NonNull
  public final TextView solarTitle;

  @NonNull
  public final CardView synastryCard;

  @NonNull
  public final TextView synastryDescTxt;

  @NonNull
  public final ImageView synastryImage;

  @NonNull
  public final TextView synastryTitle;

  @NonNull
  public final TextView txtBirthHeading;

  private NewDashPagesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView birthChartCard, @NonNull ImageView birthChartImage,
      @NonNull TextView birthDescTxt, @NonNull ShimmerFrameLayout imageShimmerForSolar,
      @NonNull ShimmerFrameLayout imageShimmerForSynastry, @NonNull ConstraintLayout mainCard,
      @NonNull CardView solarCard, @NonNull TextView solarDescTxt, @NonNull ImageView solarImage,
      @NonNull ConstraintLayout solarSynastryCard, @NonNull TextView solarTitle,
      @NonNull CardView synastryCard, @NonNull TextView synastryDescTxt,
      @NonNull ImageView synastryImage, @NonNull TextView synastryTitle,
      @NonNull TextView txtBirthHeading) {
    this.rootView = rootView;
    this.birthChartCard = birthChartCard;
    this.birthChartImage = birthChartImage;
    this.birthDescTxt = birthDescTxt;
    this.imageShimmerForSolar = imageShimmerForSolar;
    this.imageShimmerForSynastry = imageShimmerForSynastry;
    this.mainCard = mainCard;
    this.solarCard = solarCard;
    this.solarDescTxt = solarDescTxt;
    this.solarImage = solarImage;
    this.solarSynastryCard = solarSynastryCard;
    this.solarTitle = solarTitle;
    this.synastryCard = synastryCard;
    this.synastryDescTxt = synastryDescTxt;
    this.synastryImage = synastryImage;
    this.synastryTitle = synastryTitle;
    this.txtBirthHeading = txtBirthHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashPagesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashPagesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false keeps the call
    // returning the new root instead of the parent. Attaching is then done by hand below, which
    // fails on a null parent.
    View root = inflater.inflate(R.layout.new_dash_pages_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashPagesItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run alphabetically by id, and ids use underscores while fields are camel-case, so
    // birth_chart_card feeds birthChartCard. If solar_image and synastry_title were both missing,
    // the break fires at solar_image, ninth in order, and synastry_title is never checked.
    missingId: {
      id = R.id.birth_chart_card;
      CardView birthChartCard = ViewBindings.findChildViewById(rootView, id);
      if (birthChartCard == null) {
        break missingId;
      }

      id = R.id.birth_chart_image;
      ImageView birthChartImage = ViewBindings.findChildViewById(rootView, id);
      if (birthChartImage == null) {
        break missingId;
      }

      id = R.id.birth_desc_txt;
      TextView birthDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (birthDescTxt == null) {
        break missingId;
      }

      id = R.id.imageShimmerForSolar;
      ShimmerFrameLayout imageShimmerForSolar = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerForSolar == null) {
        break missingId;
      }

      id = R.id.imageShimmerForSynastry;
      ShimmerFrameLayout imageShimmerForSynastry = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerForSynastry == null) {
        break missingId;
      }

      id = R.id.mainCard;
      ConstraintLayout mainCard = ViewBindings.findChildViewById(rootView, id);
      if (mainCard == null) {
        break missingId;
      }

      id = R.id.solar_card;
      CardView solarCard = ViewBindings.findChildViewById(rootView, id);
      if (solarCard == null) {
        break missingId;
      }

      id = R.id.solar_desc_txt;
      TextView solarDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (solarDescTxt == null) {
        break missingId;
      }

      id = R.id.solar_image;
      ImageView solarImage = ViewBindings.findChildViewById(rootView, id);
      if (solarImage == null) {
        break missingId;
      }

      id = R.id.solar_synastry_card;
      ConstraintLayout solarSynastryCard = ViewBindings.findChildViewById(rootView, id);
      if (solarSynastryCard == null) {
        break missingId;
      }

      id = R.id.solar_title;
      TextView solarTitle = ViewBindings.findChildViewById(rootView, id);
      if (solarTitle == null) {
        break missingId;
      }

      id = R.id.synastry_card;
      CardView synastryCard = ViewBindings.findChildViewById(rootView, id);
      if (synastryCard == null) {
        break missingId;
      }

      id = R.id.synastry_desc_txt;
      TextView synastryDescTxt = ViewBindings.findChildViewById(rootView, id);
      if (synastryDescTxt == null) {
        break missingId;
      }

      id = R.id.synastry_image;
      ImageView synastryImage = ViewBindings.findChildViewById(rootView, id);
      if (synastryImage == null) {
        break missingId;
      }

      id = R.id.synastry_title;
      TextView synastryTitle = ViewBindings.findChildViewById(rootView, id);
      if (synastryTitle == null) {
        break missingId;
      }

      id = R.id.txt_birth_heading;
      TextView txtBirthHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthHeading == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the cast throws ClassCastException if the bound root is not
      // a ConstraintLayout.
      return new NewDashPagesItemBinding((ConstraintLayout) rootView, birthChartCard,
          birthChartImage, birthDescTxt, imageShimmerForSolar, imageShimmerForSynastry, mainCard,
          solarCard, solarDescTxt, solarImage, solarSynastryCard, solarTitle, synastryCard,
          synastryDescTxt, synastryImage, synastryTitle, txtBirthHeading);
    }
    // getResourceName expands the failing id to its full package:type/entry name, so the message
    // ends with something like <package>:id/solar_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
