/*
 * Binds the feeds_form_3 layout to nine typed fields: a CardView root holding a NestedScrollView
 * and ConstraintLayout with title and description TextViews, an image in a CardView and a Button
 * in a CardView. inflate creates the tree and passes it to bind. bind fetches the children in a
 * fixed order and stops at the first one absent, throwing with its resource name. Otherwise it
 * returns a holder whose final fields keep those views for the holder's life, and getRoot gives
 * back the same CardView that was bound.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeedsForm3Binding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final androidx.cardview.widget.CardView btnCard;

  @NonNull
  public final ImageView close;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView img;

  @NonNull
  public final androidx.cardview.widget.CardView imgCard;

  @NonNull
  public final TextView title;

  private FeedsForm3Binding(@NonNull androidx.cardview.widget.CardView rootView, @NonNull Button btn,
      @NonNull androidx.cardview.widget.CardView btnCard, @NonNull ImageView close,
      @NonNull NestedScrollView content, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView desc, @NonNull ImageView img, @NonNull androidx.cardview.widget.CardView imgCard,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnCard = btnCard;
    this.close = close;
    this.content = content;
    this.contentLayout = contentLayout;
    this.desc = desc;
    this.img = img;
    this.imgCard = imgCard;
    this.title = title;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsForm3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are not turned into layout params, so
    // a caller that adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsForm3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so root here is the CardView
    // and not the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.feeds_form_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsForm3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so when several ids are missing the
      // message names the earliest. For example, if both desc and title are absent, desc is
      // reported and title is never looked up.
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnCard;
      androidx.cardview.widget.CardView btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgCard;
      androidx.cardview.widget.CardView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView. Any other root type fails here with
      // ClassCastException, even when every child was found.
      return new FeedsForm3Binding((androidx.cardview.widget.CardView) rootView, btn, btnCard, close,
          content, contentLayout, desc, img, imgCard, title);
    }
    // getResourceName gives the full name, such as "com.sellara.valmevo:id/btn", so
    // the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
