/*
 * Binds the views of the birth natal chart layout to typed fields, so callers reach them without
 * their own id lookups. A caller gets an instance from inflate, which builds the view tree and
 * hands it to bind, or calls bind directly on a tree already inflated from the same layout. bind
 * looks up every required id under the root. It stops at the first id that is absent and throws
 * with that id's resource name; otherwise it passes all the found views to the private
 * constructor. After that the instance only holds references, and getRoot returns the scrolling
 * root that the caller puts on screen.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthNatalChartBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is private and is reached only through getRoot, as the
   * ViewBinding contract requires.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The sun, moon, ascendant and midheavan groups each pair a CardView with TextViews for sign,
   * degree and symbol; this field is the ascendant's sign view and keeps the spelling of its id,
   * R.id.ascedantSign.
   */
  @NonNull
  public final TextView ascedantSign;

  @NonNull
  public final CardView ascendantCard;

  @NonNull
  public final TextView ascendantDegree;

  @NonNull
  public final TextView ascendantSymbol;

  /**
   * centerLoader and loader are two separate ComposeView hosts in the same layout, each found
   * under its own id.
   */
  @NonNull
  public final ComposeView centerLoader;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ComposeView loader;

  @NonNull
  public final CardView midheavanCard;

  @NonNull
  public final TextView midheavanDegree;

  @NonNull
  public final TextView midheavanSign;

  @NonNull
  public final TextView midheavanSymbol;

  @NonNull
  public final CardView moonCard;

  @NonNull
  public final TextView moonDegree;

  @NonNull
  public final TextView moonSign;

  @NonNull
  public final TextView moonSymbol;

  /**
   * The wheel image view is a required lookup like every other field, so the layout must contain
   * it even before any image is set.
   */
  @NonNull
  public final ImageView natalWheelChart;

  @NonNull
  public final CardView sunCard;

  @NonNull
  public final TextView sunDegree;

  @NonNull
  public final TextView sunSign;

  @NonNull
  public final TextView sunSymbol;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already passed
   * its null check there.
   */
  private FragmentBirthNatalChartBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView ascedantSign, @NonNull CardView ascendantCard,
      @NonNull TextView ascendantDegree, @NonNull TextView ascendantSymbol,
      @NonNull ComposeView centerLoader, @NonNull RelativeLayout content,
      @NonNull FrameLayout frameLayout, @NonNull ComposeView loader, @NonNull CardView midheavanCard,
      @NonNull TextView midheavanDegree, @NonNull TextView midheavanSign,
      @NonNull TextView midheavanSymbol, @NonNull CardView moonCard,
      @NonNull TextView moonDegree, @NonNull TextView moonSign, @NonNull TextView moonSymbol,
      @NonNull ImageView natalWheelChart, @NonNull CardView sunCard, @NonNull TextView sunDegree,
      @NonNull TextView sunSign, @NonNull TextView sunSymbol) {
    this.rootView = rootView;
    this.ascedantSign = ascedantSign;
    this.ascendantCard = ascendantCard;
    this.ascendantDegree = ascendantDegree;
    this.ascendantSymbol = ascendantSymbol;
    this.centerLoader = centerLoader;
    this.content = content;
    this.frameLayout = frameLayout;
    this.loader = loader;
    this.midheavanCard = midheavanCard;
    this.midheavanDegree = midheavanDegree;
    this.midheavanSign = midheavanSign;
    this.midheavanSymbol = midheavanSymbol;
    this.moonCard = moonCard;
    this.moonDegree = moonDegree;
    this.moonSign = moonSign;
    this.moonSymbol = moonSymbol;
    this.natalWheelChart = natalWheelChart;
    this.sunCard = sunCard;
    this.sunDegree = sunDegree;
    this.sunSign = sunSign;
    this.sunSymbol = sunSymbol;
  }

  /**
   * Returns the same object that bind received, typed as NestedScrollView because bind cast it to
   * that type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static FragmentBirthNatalChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentBirthNatalChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, which is the
    // view bind needs; parent is still used to build the root's layout params, and attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_birth_natal_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required id is absent, and ClassCastException from the
   * final cast if rootView is not a NestedScrollView.
   */
  @NonNull
  public static FragmentBirthNatalChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing view is
    // reported even when several are absent; with both moonCard and sunCard gone, for example, the
    // error names moonCard.
    missingId: {
      id = R.id.ascedantSign;
      // findChildViewById searches below rootView, and a null result means the id is not in this
      // tree.
      TextView ascedantSign = ViewBindings.findChildViewById(rootView, id);
      if (ascedantSign == null) {
        break missingId;
      }

      id = R.id.ascendantCard;
      CardView ascendantCard = ViewBindings.findChildViewById(rootView, id);
      if (ascendantCard == null) {
        break missingId;
      }

      id = R.id.ascendantDegree;
      TextView ascendantDegree = ViewBindings.findChildViewById(rootView, id);
      if (ascendantDegree == null) {
        break missingId;
      }

      id = R.id.ascendantSymbol;
      TextView ascendantSymbol = ViewBindings.findChildViewById(rootView, id);
      if (ascendantSymbol == null) {
        break missingId;
      }

      id = R.id.centerLoader;
      ComposeView centerLoader = ViewBindings.findChildViewById(rootView, id);
      if (centerLoader == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ComposeView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.midheavanCard;
      CardView midheavanCard = ViewBindings.findChildViewById(rootView, id);
      if (midheavanCard == null) {
        break missingId;
      }

      id = R.id.midheavanDegree;
      TextView midheavanDegree = ViewBindings.findChildViewById(rootView, id);
      if (midheavanDegree == null) {
        break missingId;
      }

      id = R.id.midheavanSign;
      TextView midheavanSign = ViewBindings.findChildViewById(rootView, id);
      if (midheavanSign == null) {
        break missingId;
      }

      id = R.id.midheavanSymbol;
      TextView midheavanSymbol = ViewBindings.findChildViewById(rootView, id);
      if (midheavanSymbol == null) {
        break missingId;
      }

      id = R.id.moonCard;
      CardView moonCard = ViewBindings.findChildViewById(rootView, id);
      if (moonCard == null) {
        break missingId;
      }

      id = R.id.moonDegree;
      TextView moonDegree = ViewBindings.findChildViewById(rootView, id);
      if (moonDegree == null) {
        break missingId;
      }

      id = R.id.moonSign;
      TextView moonSign = ViewBindings.findChildViewById(rootView, id);
      if (moonSign == null) {
        break missingId;
      }

      id = R.id.moonSymbol;
      TextView moonSymbol = ViewBindings.findChildViewById(rootView, id);
      if (moonSymbol == null) {
        break missingId;
      }

      id = R.id.natalWheelChart;
      ImageView natalWheelChart = ViewBindings.findChildViewById(rootView, id);
      if (natalWheelChart == null) {
        break missingId;
      }

      id = R.id.sunCard;
      CardView sunCard = ViewBindings.findChildViewById(rootView, id);
      if (sunCard == null) {
        break missingId;
      }

      id = R.id.sunDegree;
      TextView sunDegree = ViewBindings.findChildViewById(rootView, id);
      if (sunDegree == null) {
        break missingId;
      }

      id = R.id.sunSign;
      TextView sunSign = ViewBindings.findChildViewById(rootView, id);
      if (sunSign == null) {
        break missingId;
      }

      id = R.id.sunSymbol;
      TextView sunSymbol = ViewBindings.findChildViewById(rootView, id);
      if (sunSymbol == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no constructor argument is null; the
      // cast assumes the layout's root element is a NestedScrollView.
      return new FragmentBirthNatalChartBinding((NestedScrollView) rootView, ascedantSign,
          ascendantCard, ascendantDegree, ascendantSymbol, centerLoader, content, frameLayout,
          loader, midheavanCard, midheavanDegree, midheavanSign, midheavanSymbol, moonCard,
          moonDegree, moonSign, moonSymbol, natalWheelChart, sunCard, sunDegree, sunSign,
          sunSymbol);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // moonCard yields a message ending in id/moonCard rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding that holds a null, keeps the @NonNull promise
    // on every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
