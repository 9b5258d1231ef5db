/*
 * Binds the new_dash_solar_premium_item layout to six typed view fields and its root. Both inflate
 * methods lead into bind, which looks each id up in turn and constructs the binding only when all
 * six views exist. A missing view ends in an exception naming its id. getRoot hands back the
 * ConstraintLayout that bind received.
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

import com.sellara.valmevo.R;

public final class NewDashSolarPremiumItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgthird;

  @NonNull
  public final TextView solarHeadTxt;

  @NonNull
  public final TextView solarSubHeadTxt;

  @NonNull
  public final TextView solarbtn;

  @NonNull
  public final TextView solardescTxt;

  @NonNull
  public final CardView solorCard;

  /**
   * Private, so the only instances are the ones bind builds after six successful lookups.
   */
  private NewDashSolarPremiumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgthird, @NonNull TextView solarHeadTxt,
      @NonNull TextView solarSubHeadTxt, @NonNull TextView solarbtn,
      @NonNull TextView solardescTxt, @NonNull CardView solorCard) {
    this.rootView = rootView;
    this.imgthird = imgthird;
    this.solarHeadTxt = solarHeadTxt;
    this.solarSubHeadTxt = solarSubHeadTxt;
    this.solarbtn = solarbtn;
    this.solardescTxt = solardescTxt;
    this.solorCard = solorCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashSolarPremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashSolarPremiumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. With attach false, inflate returns the new root,
    // and the manual add below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.new_dash_solar_premium_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashSolarPremiumItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null stops the search: if solarbtn is absent, solardescTxt and solorCard are never
    // looked up, and solarbtn is the id reported.
    missingId: {
      id = R.id.imgthird;
      ImageView imgthird = ViewBindings.findChildViewById(rootView, id);
      if (imgthird == null) {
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

      // All six lookups passed; the cast fails with ClassCastException unless the root is a
      // ConstraintLayout.
      return new NewDashSolarPremiumItemBinding((ConstraintLayout) rootView, imgthird, solarHeadTxt,
          solarSubHeadTxt, solarbtn, solardescTxt, solorCard);
    }
    // getResourceName supplies the full name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
