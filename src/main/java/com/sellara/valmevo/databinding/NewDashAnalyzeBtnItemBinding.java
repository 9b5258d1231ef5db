/*
 * Binds the new_dash_analyze_btn_item layout, whose root is a CardView, to typed fields for that
 * root, two ConstraintLayouts, a TextView and an ImageView. The inflate overloads create the view
 * tree and pass its root to bind. bind checks every required child and either returns a fully
 * populated binding or throws, naming the first absent ID.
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

import com.sellara.valmevo.R;

public final class NewDashAnalyzeBtnItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills both from the one root view, so the root is also exposed
   * publicly under this name.
   */
  @NonNull
  public final CardView analyzeBtn;

  @NonNull
  public final ConstraintLayout analyzeLayout;

  @NonNull
  public final TextView analyzeTxt;

  @NonNull
  public final ImageView arr;

  @NonNull
  public final ConstraintLayout conLayout;

  private NewDashAnalyzeBtnItemBinding(@NonNull CardView rootView, @NonNull CardView analyzeBtn,
      @NonNull ConstraintLayout analyzeLayout, @NonNull TextView analyzeTxt, @NonNull ImageView arr,
      @NonNull ConstraintLayout conLayout) {
    this.rootView = rootView;
    this.analyzeBtn = analyzeBtn;
    this.analyzeLayout = analyzeLayout;
    this.analyzeTxt = analyzeTxt;
    this.arr = arr;
    this.conLayout = conLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashAnalyzeBtnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or addView throws
   * NullPointerException. Inflating with false and adding the view afterwards keeps the return
   * value of inflate as the new root view, which bind requires.
   */
  @NonNull
  public static NewDashAnalyzeBtnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_analyze_btn_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashAnalyzeBtnItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root itself stands for analyzeBtn and is only cast, not searched for, because
      // findChildViewById looks only below the root. A root that is not a CardView throws
      // ClassCastException here, before any child is checked.
      CardView analyzeBtn = (CardView) rootView;

      id = R.id.analyzeLayout;
      ConstraintLayout analyzeLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyzeLayout == null) {
        break missingId;
      }

      id = R.id.analyzeTxt;
      TextView analyzeTxt = ViewBindings.findChildViewById(rootView, id);
      if (analyzeTxt == null) {
        break missingId;
      }

      id = R.id.arr;
      ImageView arr = ViewBindings.findChildViewById(rootView, id);
      if (arr == null) {
        break missingId;
      }

      id = R.id.conLayout;
      ConstraintLayout conLayout = ViewBindings.findChildViewById(rootView, id);
      if (conLayout == null) {
        break missingId;
      }

      return new NewDashAnalyzeBtnItemBinding((CardView) rootView, analyzeBtn, analyzeLayout,
          analyzeTxt, arr, conLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
