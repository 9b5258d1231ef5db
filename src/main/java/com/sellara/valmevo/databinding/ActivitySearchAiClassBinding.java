/*
 * Holds typed references to the views of the activity_search_ai_class layout, so screen code can
 * use them without repeated lookups. inflate builds the view tree from the layout and passes its
 * root to bind. bind resolves each of the twenty required children by ID and hands them to the
 * private constructor. If any one is absent, no binding is created and an exception names the
 * first missing ID. The root ConstraintLayout is reachable only through getRoot, and all fields
 * are final and set once when the binding is made.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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

public final class ActivitySearchAiClassBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot. It is cast to ConstraintLayout when the
   * binding is built, so the layout's root element must be that class or construction throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionButtonsLayout;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView listenButton;

  @NonNull
  public final ProgressBar loaderProgressBar;

  @NonNull
  public final ImageView micCancelButton;

  @NonNull
  public final LinearLayout navigationCardsLayout;

  @NonNull
  public final HorizontalScrollView navigationCardsScrollView;

  /**
   * Declared as plain View, so any view class carrying this ID satisfies the lookup; every other
   * field needs its exact class or a subclass.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView recentSearchesHeader;

  @NonNull
  public final LinearLayout recentSearchesLayout;

  @NonNull
  public final ConstraintLayout responseContainer;

  @NonNull
  public final TextView responseTextView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final LinearLayout suggestionsLayout;

  private ActivitySearchAiClassBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionButtonsLayout, @NonNull ImageView backBtn,
      @NonNull LinearLayout container, @NonNull TextView copyButton,
      @NonNull FrameLayout frameContainer, @NonNull TextView listenButton,
      @NonNull ProgressBar loaderProgressBar, @NonNull ImageView micCancelButton,
      @NonNull LinearLayout navigationCardsLayout,
      @NonNull HorizontalScrollView navigationCardsScrollView, @NonNull View overlayView,
      @NonNull TextView recentSearchesHeader, @NonNull LinearLayout recentSearchesLayout,
      @NonNull ConstraintLayout responseContainer, @NonNull TextView responseTextView,
      @NonNull LinearLayout rootLayout, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout searchBar, @NonNull EditText searchEditText,
      @NonNull LinearLayout suggestionsLayout) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.backBtn = backBtn;
    this.container = container;
    this.copyButton = copyButton;
    this.frameContainer = frameContainer;
    this.listenButton = listenButton;
    this.loaderProgressBar = loaderProgressBar;
    this.micCancelButton = micCancelButton;
    this.navigationCardsLayout = navigationCardsLayout;
    this.navigationCardsScrollView = navigationCardsScrollView;
    this.overlayView = overlayView;
    this.recentSearchesHeader = recentSearchesHeader;
    this.recentSearchesLayout = recentSearchesLayout;
    this.responseContainer = responseContainer;
    this.responseTextView = responseTextView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.searchEditText = searchEditText;
    this.suggestionsLayout = suggestionsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAiClassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root then has no layout params from a
    // container, and the caller is responsible for putting getRoot() into a window or view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAiClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is used only to build the
    // root's layout params, and attaching happens separately through addView. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_ai_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are kept apart, so bind can also be called on a tree that was inflated
    // elsewhere, as long as it came from this layout.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAiClassBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as an early exit. Each step writes its ID to id, searches below the
    // root, and breaks out on null. id therefore still holds the ID of the view that was not
    // found.
    missingId: {
      id = R.id.actionButtonsLayout;
      // findChildViewById returns a generic type, so the result is cast to the declared variable
      // type here. If a view with this ID exists but has another class, a ClassCastException is
      // thrown at this point rather than the missing-ID error. The same holds for every lookup
      // below.
      ConstraintLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.copyButton;
      TextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.listenButton;
      TextView listenButton = ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = R.id.loaderProgressBar;
      ProgressBar loaderProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgressBar == null) {
        break missingId;
      }

      id = R.id.micCancelButton;
      ImageView micCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (micCancelButton == null) {
        break missingId;
      }

      id = R.id.navigationCardsLayout;
      LinearLayout navigationCardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationCardsLayout == null) {
        break missingId;
      }

      id = R.id.navigationCardsScrollView;
      HorizontalScrollView navigationCardsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (navigationCardsScrollView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Only the ID is checked for this entry, because the variable accepts any View.
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.recentSearchesHeader;
      TextView recentSearchesHeader = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesHeader == null) {
        break missingId;
      }

      id = R.id.recentSearchesLayout;
      LinearLayout recentSearchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesLayout == null) {
        break missingId;
      }

      id = R.id.responseContainer;
      ConstraintLayout responseContainer = ViewBindings.findChildViewById(rootView, id);
      if (responseContainer == null) {
        break missingId;
      }

      id = R.id.responseTextView;
      TextView responseTextView = ViewBindings.findChildViewById(rootView, id);
      if (responseTextView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.suggestionsLayout;
      LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have succeeded. rootView is cast here rather than
      // searched, because the root is not one of the children this method looks up.
      return new ActivitySearchAiClassBinding((ConstraintLayout) rootView, actionButtonsLayout,
          backBtn, container, copyButton, frameContainer, listenButton, loaderProgressBar,
          micCancelButton, navigationCardsLayout, navigationCardsScrollView, overlayView,
          recentSearchesHeader, recentSearchesLayout, responseContainer, responseTextView,
          rootLayout, scrollView, searchBar, searchEditText, suggestionsLayout);
    }
    // Converts the numeric ID into its resource name so the message identifies the view. With
    // several views missing, only the first in the order above is named: if both backBtn and
    // container are absent, the message names backBtn.
    String missingId = rootView.getResources().getResourceName(id);
    // Always throws here: this point is reached only after a break, so bind never returns a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
