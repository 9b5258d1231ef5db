/*
 * Binds the new_dash_tarot_item layout: its ConstraintLayout root plus five children, among them a
 * ShimmerFrameLayout from the shimmer library. Callers use either inflate overload or call bind
 * directly on an inflated view. bind checks that every child exists before building the object, so
 * each public field is non-null afterwards. A missing child throws a NullPointerException that
 * names its id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class NewDashTarotItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.shimmer_taro, whose resource name differs from this field's name.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerTaro;

  @NonNull
  public final TextView taroHeader;

  @NonNull
  public final TextView taroTxt;

  @NonNull
  public final ImageView tarotImg;

  @NonNull
  public final CardView tarotSection;

  private NewDashTarotItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerTaro, @NonNull TextView taroHeader,
      @NonNull TextView taroTxt, @NonNull ImageView tarotImg, @NonNull CardView tarotSection) {
    this.rootView = rootView;
    this.shimmerTaro = shimmerTaro;
    this.taroHeader = taroHeader;
    this.taroTxt = taroTxt;
    this.tarotImg = tarotImg;
    this.tarotSection = tarotSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashTarotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not added to any view
    // group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashTarotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns this item's own root; attaching is done
    // by addView below, and bind then runs against that root.
    View root = inflater.inflate(R.layout.new_dash_tarot_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashTarotItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves this block for the throw, skipping the return. id keeps the value set just
    // before the failed lookup.
    missingId: {
      id = R.id.shimmer_taro;
      // A view of another type under this id fails the implicit cast with ClassCastException, not
      // the missing-view path.
      ShimmerFrameLayout shimmerTaro = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTaro == null) {
        break missingId;
      }

      id = R.id.taroHeader;
      TextView taroHeader = ViewBindings.findChildViewById(rootView, id);
      if (taroHeader == null) {
        break missingId;
      }

      id = R.id.taroTxt;
      TextView taroTxt = ViewBindings.findChildViewById(rootView, id);
      if (taroTxt == null) {
        break missingId;
      }

      id = R.id.tarotImg;
      ImageView tarotImg = ViewBindings.findChildViewById(rootView, id);
      if (tarotImg == null) {
        break missingId;
      }

      id = R.id.tarotSection;
      CardView tarotSection = ViewBindings.findChildViewById(rootView, id);
      if (tarotSection == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new NewDashTarotItemBinding((ConstraintLayout) rootView, shimmerTaro, taroHeader,
          taroTxt, tarotImg, tarotSection);
    }
    // For example, if tarotImg is absent, id equals R.id.tarotImg and the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
