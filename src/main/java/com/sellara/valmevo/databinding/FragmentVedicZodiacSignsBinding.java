/*
 * Holds typed references to the views of the fragment_vedic_zodiac_signs layout, whose root is a
 * NestedScrollView. inflate builds the layout and passes the root to bind. bind resolves fourteen
 * child views by id in a fixed order, starting with ascendantTxt and ending with nextHintText. The
 * resulting object stores only those final references and returns the root from getRoot. If any
 * view is missing, bind throws instead of building the object.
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

public final class FragmentVedicZodiacSignsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView ascendantTxt;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView decTxt;

  @NonNull
  public final TextView decTxt2;

  @NonNull
  public final TextView decTxt3;

  @NonNull
  public final TextView head;

  @NonNull
  public final CardView just1;

  @NonNull
  public final CardView just2;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView moonTxt;

  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  /**
   * Private, so every binding is created by bind after each view has been checked for null.
   */
  private FragmentVedicZodiacSignsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView ascendantTxt, @NonNull CardView card1, @NonNull CardView card2,
      @NonNull TextView decTxt, @NonNull TextView decTxt2, @NonNull TextView decTxt3,
      @NonNull TextView head, @NonNull CardView just1, @NonNull CardView just2,
      @NonNull ProgressBar loader, @NonNull TextView moonTxt, @NonNull LinearLayout nextHint,
      @NonNull ImageView nextHintArrow, @NonNull TextView nextHintText) {
    this.rootView = rootView;
    this.ascendantTxt = ascendantTxt;
    this.card1 = card1;
    this.card2 = card2;
    this.decTxt = decTxt;
    this.decTxt2 = decTxt2;
    this.decTxt3 = decTxt3;
    this.head = head;
    this.just1 = just1;
    this.just2 = just2;
    this.loader = loader;
    this.moonTxt = moonTxt;
    this.nextHint = nextHint;
    this.nextHintArrow = nextHintArrow;
    this.nextHintText = nextHintText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll view that bind received, meeting the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static FragmentVedicZodiacSignsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVedicZodiacSignsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back; the parent only
    // supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_vedic_zodiac_signs, parent, false);
    if (attachToParent) {
      // A null parent cannot be combined with attachToParent set to true, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicZodiacSignsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is written before each lookup, so whichever view is missing first stays in id; if just1
      // is absent, for example, just2 through nextHintText are never looked up.
      id = R.id.ascendantTxt;
      TextView ascendantTxt = ViewBindings.findChildViewById(rootView, id);
      if (ascendantTxt == null) {
        break missingId;
      }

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

      id = R.id.decTxt3;
      TextView decTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (decTxt3 == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.just1;
      CardView just1 = ViewBindings.findChildViewById(rootView, id);
      if (just1 == null) {
        break missingId;
      }

      id = R.id.just2;
      CardView just2 = ViewBindings.findChildViewById(rootView, id);
      if (just2 == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.moonTxt;
      TextView moonTxt = ViewBindings.findChildViewById(rootView, id);
      if (moonTxt == null) {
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

      // All fourteen lookups succeeded; a root that is not a NestedScrollView fails this cast with
      // a ClassCastException.
      return new FragmentVedicZodiacSignsBinding((NestedScrollView) rootView, ascendantTxt, card1,
          card2, decTxt, decTxt2, decTxt3, head, just1, just2, loader, moonTxt, nextHint,
          nextHintArrow, nextHintText);
    }
    // Reached only by a break; the message ends with the missing entry, such as id/moonTxt when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
