/*
 * Binds the fragment_birth_ai_search_bottomsheet layout, whose root must be a ConstraintLayout, to
 * typed references for backBtn, micCancelButton, the nested scroll area, the search bar, its
 * EditText and a plain view. inflate builds the layout and passes it to bind, and bind can also be
 * called on a tree inflated elsewhere. bind resolves the children by id in field order and throws
 * on the first one absent, so every field of a built instance is non-null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthAiSearchBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView micCancelButton;

  /**
   * The same object as the private root: bind fills it by casting rootView, not by a lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final EditText searchEditText;

  /**
   * Looked up with R.id.view_1, so the layout entry to look for is view_1, not view1.
   */
  @NonNull
  public final View view1;

  private FragmentBirthAiSearchBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView micCancelButton,
      @NonNull ConstraintLayout rootLayout, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout searchBar, @NonNull EditText searchEditText, @NonNull View view1) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.micCancelButton = micCancelButton;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.searchBar = searchBar;
    this.searchEditText = searchEditText;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthAiSearchBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthAiSearchBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand only when asked; parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_birth_ai_search_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthAiSearchBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.micCancelButton;
      ImageView micCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (micCancelButton == null) {
        break missingId;
      }

      // This is the root itself, not a descendant, so no id check is needed; the cast throws
      // ClassCastException if the layout's root is another type.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new FragmentBirthAiSearchBottomsheetBinding((ConstraintLayout) rootView, backBtn,
          micCancelButton, rootLayout, scrollView, searchBar, searchEditText, view1);
    }
    // Reached only through a break, with id still holding the failed lookup, for example
    // R.id.view_1 when just that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
