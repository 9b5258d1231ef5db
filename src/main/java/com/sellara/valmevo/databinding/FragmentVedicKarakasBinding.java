/*
 * Holds typed references to the views of the fragment_vedic_karakas layout, rooted at a
 * NestedScrollView. An inflate overload creates the view tree and passes it to bind. bind finds
 * fourteen child views by id, one after another, and builds the binding only if every lookup
 * succeeds. The instance is a plain holder: its fields never change after construction, and
 * getRoot returns the scroll view the layout starts with. A layout lacking any expected id makes
 * bind throw with that id's resource name.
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

public final class FragmentVedicKarakasBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView cardTxt1;

  @NonNull
  public final TextView cardTxt2;

  @NonNull
  public final TextView decTxt;

  @NonNull
  public final TextView decTxt1;

  @NonNull
  public final TextView decTxt2;

  @NonNull
  public final TextView head;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final LinearLayout linear2;

  /**
   * A ProgressBar here, whereas the chart binding types its loader as a ComposeView.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  /**
   * Only bind calls this, after confirming each view exists, so the NonNull annotations hold for
   * every field.
   */
  private FragmentVedicKarakasBinding(@NonNull NestedScrollView rootView, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull TextView cardTxt1, @NonNull TextView cardTxt2,
      @NonNull TextView decTxt, @NonNull TextView decTxt1, @NonNull TextView decTxt2,
      @NonNull TextView head, @NonNull LinearLayout linear1, @NonNull LinearLayout linear2,
      @NonNull ProgressBar loader, @NonNull LinearLayout nextHint, @NonNull ImageView nextHintArrow,
      @NonNull TextView nextHintText) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card2 = card2;
    this.cardTxt1 = cardTxt1;
    this.cardTxt2 = cardTxt2;
    this.decTxt = decTxt;
    this.decTxt1 = decTxt1;
    this.decTxt2 = decTxt2;
    this.head = head;
    this.linear1 = linear1;
    this.linear2 = linear2;
    this.loader = loader;
    this.nextHint = nextHint;
    this.nextHintArrow = nextHintArrow;
    this.nextHintText = nextHintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Hands back the scroll view that bind was given, as ViewBinding requires.
    return rootView;
  }

  @NonNull
  public static FragmentVedicKarakasBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVedicKarakasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the return value is the layout root; parent is used
    // only to derive its layout params.
    View root = inflater.inflate(R.layout.fragment_vedic_karakas, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicKarakasBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup; if card1 is found but card2 is not, id stays R.id.card2
      // and the cardTxt1 through nextHintText lookups never run.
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

      id = R.id.cardTxt1;
      TextView cardTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (cardTxt1 == null) {
        break missingId;
      }

      id = R.id.cardTxt2;
      TextView cardTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (cardTxt2 == null) {
        break missingId;
      }

      id = R.id.decTxt;
      TextView decTxt = ViewBindings.findChildViewById(rootView, id);
      if (decTxt == null) {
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

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = ViewBindings.findChildViewById(rootView, id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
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

      // Every lookup succeeded. rootView must itself be a NestedScrollView, or this cast throws a
      // ClassCastException instead of the error below.
      return new FragmentVedicKarakasBinding((NestedScrollView) rootView, card1, card2, cardTxt1,
          cardTxt2, decTxt, decTxt1, decTxt2, head, linear1, linear2, loader, nextHint,
          nextHintArrow, nextHintText);
    }
    // Only a break reaches this point. getResourceName turns the last assigned id into its
    // package:type/entry name, so the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
