/*
 * Wraps the feeds_form_4 layout in a holder under a CardView root. Its six public fields hold
 * three TextViews, two ImageViews and a ConstraintLayout. Control runs from either inflate
 * overload into bind, which must find every child or throw a NullPointerException naming the
 * missing id. Holders share nothing but the views they point at.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeedsForm4Binding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  /**
   * Typed as TextView, matching the type the lookup assigns to. A Button in the layout would also
   * fit, since Button extends TextView.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView head;

  @NonNull
  public final ImageView img;

  private FeedsForm4Binding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull TextView btn,
      @NonNull ImageView close, @NonNull ConstraintLayout content, @NonNull TextView desc,
      @NonNull TextView head, @NonNull ImageView img) {
    this.rootView = rootView;
    this.btn = btn;
    this.close = close;
    this.content = content;
    this.desc = desc;
    this.head = head;
    this.img = img;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsForm4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsForm4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the CardView itself instead of the parent, while the
    // parent still shapes the root's layout params. The parent is attached by hand just below.
    View root = inflater.inflate(R.layout.feeds_form_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsForm4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If btn is missing, bind leaves the block here with id still set to R.id.btn and the
      // message names that id. The five later views are not looked up.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      // Every child was found by this point. The remaining risk is a layout root that is not a
      // CardView, which throws ClassCastException on this cast.
      return new FeedsForm4Binding((androidx.cardview.widget.CardView) rootView, btn, close, content,
          desc, head, img);
    }
    // id still holds the value from the failed step, because each step sets it before its lookup
    // and the break skips all later assignments.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
