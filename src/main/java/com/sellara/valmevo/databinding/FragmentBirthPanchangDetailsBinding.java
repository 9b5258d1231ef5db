/*
 * Exposes the panchang details layout's views as typed fields: two cards, several text views, a
 * progress bar, and a hint row with its arrow and text. Callers get an instance from inflate,
 * which defers to bind, or bind a tree inflated elsewhere. bind checks all ten ids in sequence and
 * fails on the first one that is absent, so a returned binding never holds a null view.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthPanchangDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView decTxt;

  @NonNull
  public final TextView decTxt2;

  @NonNull
  public final TextView head;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView nakdata;

  /**
   * The hint row and its two children are separate fields, so the row can be shown or hidden as a
   * whole while its arrow and text stay reachable one by one.
   */
  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  /**
   * Private so that only bind, after all its null checks, can supply these ten views.
   */
  private FragmentBirthPanchangDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView card1, @NonNull CardView card2, @NonNull TextView decTxt,
      @NonNull TextView decTxt2, @NonNull TextView head, @NonNull ProgressBar loader,
      @NonNull TextView nakdata, @NonNull LinearLayout nextHint, @NonNull ImageView nextHintArrow,
      @NonNull TextView nextHintText) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.decTxt = decTxt;
    this.decTxt2 = decTxt2;
    this.head = head;
    this.loader = loader;
    this.nakdata = nakdata;
    this.nextHint = nextHint;
    this.nextHintArrow = nextHintArrow;
    this.nextHintText = nextHintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthPanchangDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthPanchangDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent; parent only shapes the
    // root's layout params, and when attachToParent is true it must be non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_birth_panchang_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthPanchangDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Checks stop at the first absent id; for example, a tree lacking next_hint reports next_hint
    // and never reaches next_hint_arrow or next_hint_text.
    missingId: {
      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.decTxt;
      TextView decTxt = ViewBindings.findChildViewById(rootView, id);
      if (decTxt == null) {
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

      id = R.id.loader;
      // Here R.id.loader is expected to be a ProgressBar, while the natal chart binding expects a
      // ComposeView under the same id name. Binding a tree from the wrong layout can therefore
      // fail with a ClassCastException at this assignment rather than with the missing-view error.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.nakdata;
      TextView nakdata = ViewBindings.findChildViewById(rootView, id);
      if (nakdata == null) {
        break missingId;
      }

      id = R.id.next_hint;
      LinearLayout nextHint = ViewBindings.findChildViewById(rootView, id);
      if (nextHint == null) {
        break missingId;
      }

      id = R.id.next_hint_arrow;
      ImageView nextHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextHintArrow == null) {
        break missingId;
      }

      id = R.id.next_hint_text;
      TextView nextHintText = ViewBindings.findChildViewById(rootView, id);
      if (nextHintText == null) {
        break missingId;
      }

      // All ten lookups succeeded to reach this point; the cast requires the layout's root element
      // to be a NestedScrollView.
      return new FragmentBirthPanchangDetailsBinding((NestedScrollView) rootView, card1, card2,
          decTxt, decTxt2, head, loader, nakdata, nextHint, nextHintArrow, nextHintText);
    }
    // Converts the failing int id into its package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
