/*
 * Binds the views of the fragment_geo_search_location layout to typed fields, among them an
 * EditText, two RecyclerViews, a ProgressBar and a TextView. inflate builds the tree and defers to
 * bind. bind resolves seven children by id in a fixed order, takes the root itself as main, and
 * throws with the name of the first id it cannot find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentGeoSearchLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView autocompleteRecyclerView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView errorMessage;

  /**
   * Backed by the id ll_search; the snake_case id becomes this camelCase field, so the R.id name
   * must stay as written in bind.
   */
  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ProgressBar loader;

  /**
   * Same object as the private root; bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView resultsRecyclerView;

  @NonNull
  public final EditText searchInput;

  private FragmentGeoSearchLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView autocompleteRecyclerView, @NonNull ImageView back,
      @NonNull TextView errorMessage, @NonNull LinearLayout llSearch, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout main, @NonNull RecyclerView resultsRecyclerView,
      @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.autocompleteRecyclerView = autocompleteRecyclerView;
    this.back = back;
    this.errorMessage = errorMessage;
    this.llSearch = llSearch;
    this.loader = loader;
    this.main = main;
    this.resultsRecyclerView = resultsRecyclerView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeoSearchLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent and nothing attached, so root layout params from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeoSearchLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so the inflater returns the layout root. Attachment, if asked for, happens
    // below, and the parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_geo_search_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeoSearchLocationBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the throw reports the view that failed, for example
    // R.id.loader if the first four are found but loader is not.
    int id;
    missingId: {
      id = R.id.autocompleteRecyclerView;
      RecyclerView autocompleteRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteRecyclerView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Casts the root, throwing ClassCastException if the layout root is another type, before the
      // last two lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.resultsRecyclerView;
      RecyclerView resultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; rootView is cast again for the private
      // root field.
      return new FragmentGeoSearchLocationBinding((ConstraintLayout) rootView,
          autocompleteRecyclerView, back, errorMessage, llSearch, loader, main, resultsRecyclerView,
          searchInput);
    }
    // Resolves the failing id to its full resource name for the exception message, so bind never
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
