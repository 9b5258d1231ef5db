/*
 * Wraps the fragment_atmakaraka layout in typed references to its ScrollView root and eight child
 * views, so callers can reach them without repeated lookups. inflate builds the tree and hands it
 * to bind, and bind can also be called on a tree inflated elsewhere. bind resolves the children by
 * id in a fixed order and throws on the first one absent, so a built instance has every field set
 * and never queries the tree again.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentAtmakarakaBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as the ScrollView that
   * bind casts the root to.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView cardTxt;

  @NonNull
  public final TextView decTxt1;

  @NonNull
  public final TextView decTxt2;

  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ProgressBar loader;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private FragmentAtmakarakaBinding(@NonNull ScrollView rootView, @NonNull CardView card,
      @NonNull CardView card2, @NonNull TextView cardTxt, @NonNull TextView decTxt1,
      @NonNull TextView decTxt2, @NonNull TextView head, @NonNull ImageView img,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.card = card;
    this.card2 = card2;
    this.cardTxt = cardTxt;
    this.decTxt1 = decTxt1;
    this.decTxt2 = decTxt2;
    this.head = head;
    this.img = img;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtmakarakaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtmakarakaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params from it, while false stops it
    // from attaching; attaching is done by hand just below so one call serves both cases.
    View root = inflater.inflate(R.layout.fragment_atmakaraka, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the one-argument inflate passes
      // null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtmakarakaBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.cardTxt;
      TextView cardTxt = ViewBindings.findChildViewById(rootView, id);
      if (cardTxt == null) {
        break missingId;
      }

      id = R.id.decTxt1;
      TextView decTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (decTxt1 == null) {
        break missingId;
      }

      id = R.id.decTxt2;
      TextView decTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (decTxt2 == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The cast needs the inflated root itself to be a ScrollView; any other root type fails here
      // with a ClassCastException, not with the missing-view error below.
      return new FragmentAtmakarakaBinding((ScrollView) rootView, card, card2, cardTxt, decTxt1,
          decTxt2, head, img, loader);
    }
    // Reached only through a break; getResourceName gives the id in package:type/entry form, so a
    // layout lacking only the progress bar is reported with an entry of id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
