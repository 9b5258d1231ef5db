/*
 * Binds the activity_paymen_types_result layout to typed fields: two FancyButton views, four
 * TextViews and the ConstraintLayout root. bind looks up six child IDs and stops at the first
 * absent one with a NullPointerException that names it. The remaining field, mainLayout, is not
 * looked up at all: it is the root itself, cast to ConstraintLayout. The same object is therefore
 * reachable through both getRoot and mainLayout, and inflate simply creates the tree and passes
 * its root to bind.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityPaymenTypesResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton logoImg;

  /**
   * Refers to the same object as rootView, so anything done through this field acts on the root
   * layout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView msg;

  @NonNull
  public final FancyButton nextBtn;

  @NonNull
  public final TextView orTitle;

  @NonNull
  public final TextView skipText;

  @NonNull
  public final TextView title;

  private ActivityPaymenTypesResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton logoImg, @NonNull ConstraintLayout mainLayout, @NonNull TextView msg,
      @NonNull FancyButton nextBtn, @NonNull TextView orTitle, @NonNull TextView skipText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.logoImg = logoImg;
    this.mainLayout = mainLayout;
    this.msg = msg;
    this.nextBtn = nextBtn;
    this.orTitle = orTitle;
    this.skipText = skipText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymenTypesResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater.inflate always gets false, so the result wraps the layout root and not the
   * parent; with attachToParent true, parent must be non-null because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityPaymenTypesResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_paymen_types_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymenTypesResultBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted lookup, so after a break the throw below can name it; mainLayout
    // never changes id, because it needs no lookup.
    missingId: {
      id = R.id.logoImg;
      FancyButton logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of an ID lookup, so it needs no null check. If
      // logoImg is found and the root is not a ConstraintLayout, this cast throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      FancyButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.orTitle;
      TextView orTitle = ViewBindings.findChildViewById(rootView, id);
      if (orTitle == null) {
        break missingId;
      }

      id = R.id.skipText;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here, but the earlier cast of the same object has already
      // succeeded, so this one cannot fail.
      return new ActivityPaymenTypesResultBinding((ConstraintLayout) rootView, logoImg, mainLayout,
          msg, nextBtn, orTitle, skipText, title);
    }
    // Resolves the failing ID to its resource name; for example, if nextBtn is absent, the break
    // leaves id at R.id.nextBtn and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
