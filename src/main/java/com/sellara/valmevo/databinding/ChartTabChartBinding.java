/*
 * Binds the views of the chart_tab_chart layout to typed public fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind. bind looks up 25 required child
 * ids in a fixed order, then either builds the binding through the private constructor or throws,
 * naming the first id it could not find. The binding only holds references and sets no text,
 * listeners or visibility itself. The root must be a FrameLayout, because bind casts it before
 * construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Each public field is final and set once by the private constructor. Only bind calls that
 * constructor, and only after every lookup returned non-null, so no field is null on a returned
 * binding.
 */
public final class ChartTabChartBinding implements ViewBinding {
  /**
   * Holds the exact view bind received, which getRoot returns for the caller to place in a
   * hierarchy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ascedantSign;

  @NonNull
  public final CardView ascendantCard;

  @NonNull
  public final TextView ascendantDegree;

  @NonNull
  public final TextView ascendantSymbol;

  @NonNull
  public final TextView btnFocusChatNow;

  /**
   * centerLoader and loader are separate ComposeView instances under separate ids, and bind
   * requires both, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final ComposeView centerLoader;

  @NonNull
  public final RelativeLayout content;

  /**
   * Found among the root's descendants, so it is a different FrameLayout from rootView; the search
   * starts below the root, and the root cannot satisfy this lookup even if it carried the same id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llFocusChatCard;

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

  @NonNull
  public final TextView tvFocusChatSummary;

  @NonNull
  public final TextView tvInteractiveTapHint;

  /**
   * Long runs of parameters share a type, such as the TextViews, so swapping two arguments here or
   * in bind would still compile but would wire fields to the wrong views; the order must match
   * bind's call.
   */
  private ChartTabChartBinding(@NonNull FrameLayout rootView, @NonNull TextView ascedantSign,
      @NonNull CardView ascendantCard, @NonNull TextView ascendantDegree,
      @NonNull TextView ascendantSymbol, @NonNull TextView btnFocusChatNow,
      @NonNull ComposeView centerLoader, @NonNull RelativeLayout content,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout llFocusChatCard,
      @NonNull ComposeView loader, @NonNull CardView midheavanCard,
      @NonNull TextView midheavanDegree, @NonNull TextView midheavanSign,
      @NonNull TextView midheavanSymbol, @NonNull CardView moonCard, @NonNull TextView moonDegree,
      @NonNull TextView moonSign, @NonNull TextView moonSymbol, @NonNull ImageView natalWheelChart,
      @NonNull CardView sunCard, @NonNull TextView sunDegree, @NonNull TextView sunSign,
      @NonNull TextView sunSymbol, @NonNull TextView tvFocusChatSummary,
      @NonNull TextView tvInteractiveTapHint) {
    this.rootView = rootView;
    this.ascedantSign = ascedantSign;
    this.ascendantCard = ascendantCard;
    this.ascendantDegree = ascendantDegree;
    this.ascendantSymbol = ascendantSymbol;
    this.btnFocusChatNow = btnFocusChatNow;
    this.centerLoader = centerLoader;
    this.content = content;
    this.frameLayout = frameLayout;
    this.llFocusChatCard = llFocusChatCard;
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
    this.tvFocusChatSummary = tvFocusChatSummary;
    this.tvInteractiveTapHint = tvInteractiveTapHint;
  }

  /**
   * For bindings made by inflate, this is the freshly inflated layout root, not the parent it may
   * have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartTabChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartTabChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent's type while still returning the layout's own root, which bind needs; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.chart_tab_chart, parent, false);
    // Calling with attachToParent true requires a non-null parent; the one-argument overload
    // passes false, so its null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only below rootView and returns null when no
   * descendant has the id; each null ends the search.
   */
  @NonNull
  public static ChartTabChartBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so code after the
    // block runs only with id holding the missing view's id. For example, if moonCard and sunCard
    // are both absent, moonCard is checked first, so id is R.id.moonCard when the break fires.
    missingId: {
      id = R.id.ascedantSign;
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

      id = R.id.btnFocusChatNow;
      TextView btnFocusChatNow = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusChatNow == null) {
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

      id = R.id.llFocusChatCard;
      LinearLayout llFocusChatCard = ViewBindings.findChildViewById(rootView, id);
      if (llFocusChatCard == null) {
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

      id = R.id.tvFocusChatSummary;
      TextView tvFocusChatSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusChatSummary == null) {
        break missingId;
      }

      id = R.id.tvInteractiveTapHint;
      TextView tvInteractiveTapHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractiveTapHint == null) {
        break missingId;
      }

      // This cast needs a FrameLayout root; any other root type fails here with ClassCastException
      // after all lookups passed, not with the missing-view message.
      return new ChartTabChartBinding((FrameLayout) rootView, ascedantSign, ascendantCard,
          ascendantDegree, ascendantSymbol, btnFocusChatNow, centerLoader, content, frameLayout,
          llFocusChatCard, loader, midheavanCard, midheavanDegree, midheavanSign, midheavanSymbol,
          moonCard, moonDegree, moonSign, moonSymbol, natalWheelChart, sunCard, sunDegree, sunSign,
          sunSymbol, tvFocusChatSummary, tvInteractiveTapHint);
    }
    // getResourceName turns the numeric id into package:type/entry text, so a missing loader reads
    // Missing required view with ID: com.sellara.valmevo:id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
