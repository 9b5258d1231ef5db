/*
 * View binding for the activity_demo layout, with a ConstraintLayout root, two card views and a
 * text view. Inflation goes through bind, which looks up each id and builds the binding only when
 * all three are present. Otherwise it throws, naming the first id that is missing.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bottomBtn;

  @NonNull
  public final CardView bottomBtn1;

  @NonNull
  public final TextView normalButton;

  private ActivityDemoBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bottomBtn,
      @NonNull CardView bottomBtn1, @NonNull TextView normalButton) {
    this.rootView = rootView;
    this.bottomBtn = bottomBtn;
    this.bottomBtn1 = bottomBtn1;
    this.normalButton = normalButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stands alone until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor, and id still holds the id that was not
    // found.
    missingId: {
      id = R.id.bottomBtn;
      CardView bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }

      id = R.id.bottomBtn1;
      CardView bottomBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn1 == null) {
        break missingId;
      }

      // The layout id is normal_button; the field uses its camel-case form normalButton.
      id = R.id.normal_button;
      TextView normalButton = ViewBindings.findChildViewById(rootView, id);
      if (normalButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityDemoBinding((ConstraintLayout) rootView, bottomBtn, bottomBtn1,
          normalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
