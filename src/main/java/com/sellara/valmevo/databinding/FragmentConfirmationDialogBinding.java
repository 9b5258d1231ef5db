/*
 * Binds the fragment_confirmation_dialog layout, whose root is a CardView, to two Buttons and two
 * TextViews. inflate creates the view tree, optionally adds it to a parent, and hands the root to
 * bind. bind looks up cancelBtn, confirmBtn, details and title in that order and builds the
 * instance only when all four are found. Otherwise it throws, naming the first id it could not
 * find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView title;

  /**
   * cancelBtn and confirmBtn are both Button, and details and title are both TextView. Swapping
   * same-typed arguments in the call from bind would still compile but would wire each field to
   * the wrong view.
   */
  private FragmentConfirmationDialogBinding(@NonNull CardView rootView, @NonNull Button cancelBtn,
      @NonNull Button confirmBtn, @NonNull TextView details, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.details = details;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding root. addView below does the adding, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that
    // failed.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      // The lookup's type comes from the variable it is assigned to. A view with this id that is
      // not a Button therefore throws ClassCastException here instead of giving null.
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView, matching the type that getRoot
      // returns.
      return new FragmentConfirmationDialogBinding((CardView) rootView, cancelBtn, confirmBtn,
          details, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: "Missing required view with ID: com.sellara.valmevo:id/title" when only
    // title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
