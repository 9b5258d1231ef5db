/*
 * Holds final, non-null references to the thirteen named views of fragment_landing_page_one and to
 * its ConstraintLayout root. A fragment would call inflate with its container and attachToParent
 * false, which creates the tree and passes it to bind; an existing tree can also be passed to bind
 * directly. bind searches below the root for each id in field order. It returns a binding only
 * when every view is found, and otherwise throws an exception naming the first missing id. After
 * construction nothing changes, so the references are valid for as long as the view tree they
 * point into.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sellara.valmevo.R;

/**
 * Typed references to the views of fragment_landing_page_one.
 */
public final class FragmentLandingPageOneBinding implements ViewBinding {
  /**
   * getRoot returns this ConstraintLayout, the view a fragment returns from its view creation.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buyNow;

  @NonNull
  public final ImageView buyNowArrow;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView mainPrice;

  @NonNull
  public final ImageView pdfCard;

  @NonNull
  public final TextView peopleDesc;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final LinearLayout priceLayout;

  /**
   * Held as the id spells it; renaming the id in the layout renames this field and breaks callers
   * that use it.
   */
  @NonNull
  public final RecyclerView reyclerView;

  @NonNull
  public final TextView strikePrice;

  /**
   * Private so that bind is the only way to build one, which keeps every field non-null.
   */
  private FragmentLandingPageOneBinding(@NonNull ConstraintLayout rootView, @NonNull CardView buyNow, @NonNull ImageView buyNowArrow, @NonNull TextView desc, @NonNull TextView discount, @NonNull TextView heading, @NonNull TextView headline, @NonNull TextView mainPrice, @NonNull ImageView pdfCard, @NonNull TextView peopleDesc, @NonNull TextView priceDesc, @NonNull LinearLayout priceLayout, @NonNull RecyclerView reyclerView, @NonNull TextView strikePrice) {
    this.rootView = rootView;
    this.buyNow = buyNow;
    this.buyNowArrow = buyNowArrow;
    this.desc = desc;
    this.discount = discount;
    this.heading = heading;
    this.headline = headline;
    this.mainPrice = mainPrice;
    this.pdfCard = pdfCard;
    this.peopleDesc = peopleDesc;
    this.priceDesc = priceDesc;
    this.priceLayout = priceLayout;
    this.reyclerView = reyclerView;
    this.strikePrice = strikePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingPageOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root's layout params are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingPageOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, while parent's layout
    // params still apply. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_landing_page_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingPageOneBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order, so if buyNow and a later view are both missing, only buyNow is
      // reported.
      id = R.id.buyNow;
      CardView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buyNowArrow;
      ImageView buyNowArrow = ViewBindings.findChildViewById(rootView, id);
      if (buyNowArrow == null) {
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
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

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

      // The root is cast only after all thirteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new FragmentLandingPageOneBinding((ConstraintLayout) rootView, buyNow, buyNowArrow, desc, discount, heading, headline, mainPrice, pdfCard, peopleDesc, priceDesc, priceLayout, reyclerView, strikePrice);
    }
    // getResourceName gives the full name, for example "<package>:id/strikePrice", so a layout
    // edit that drops or renames an id fails here at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
