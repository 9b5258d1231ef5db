/*
 * Gives typed access to eleven child views of the fragment_vedic_atmakaraka layout, whose root is
 * a NestedScrollView: two CardViews, five TextViews, two ImageViews, a ProgressBar and a
 * LinearLayout. Either inflate overload followed by bind, or a direct call to bind on an existing
 * root, yields a holder whose fields all point at live views. bind checks the ids one by one and
 * throws with the first missing id rather than return a holder with gaps.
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

public final class FragmentVedicAtmakarakaBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as NestedScrollView, the type bind casts the passed root to.
   */
  @NonNull
  private final NestedScrollView rootView;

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
   * nextHint is the LinearLayout, while nextHintArrow and nextHintText are looked up separately by
   * their own ids; bind does not check that they sit inside it.
   */
  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  /**
   * Private; reached only from bind after all eleven lookups have returned views.
   */
  private FragmentVedicAtmakarakaBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView card, @NonNull CardView card2, @NonNull TextView cardTxt,
      @NonNull TextView decTxt1, @NonNull TextView decTxt2, @NonNull TextView head,
      @NonNull ImageView img, @NonNull ProgressBar loader, @NonNull LinearLayout nextHint,
      @NonNull ImageView nextHintArrow, @NonNull TextView nextHintText) {
    this.rootView = rootView;
    this.card = card;
    this.card2 = card2;
    this.cardTxt = cardTxt;
    this.decTxt1 = decTxt1;
    this.decTxt2 = decTxt2;
    this.head = head;
    this.img = img;
    this.loader = loader;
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
  public static FragmentVedicAtmakarakaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVedicAtmakarakaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes from the inflater detached; attach is passed as false so the result is the
    // layout root even when parent is given, which the later cast relies on.
    View root = inflater.inflate(R.layout.fragment_vedic_atmakaraka, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicAtmakarakaBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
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

      // The cast throws ClassCastException unless rootView is a NestedScrollView.
      return new FragmentVedicAtmakarakaBinding((NestedScrollView) rootView, card, card2, cardTxt,
          decTxt1, decTxt2, head, img, loader, nextHint, nextHintArrow, nextHintText);
    }
    // Example: if card, card2 and cardTxt resolve but decTxt1 does not, the break keeps id at
    // R.id.decTxt1 and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
