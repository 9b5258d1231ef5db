/*
 * Binds the language selection screen, whose root is a FrameLayout, to four required child views:
 * a ListView, a nested FrameLayout, a plain View and a LinearLayout. Both inflate overloads build
 * the tree from R.layout.activity_language_select_screen and pass it to bind. bind fails with a
 * NullPointerException naming the first of the four ids it cannot find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityLanguageSelectScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView languageList;

  @NonNull
  public final FrameLayout languageListContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View languageSelectionBorder;

  /**
   * Here submit is a LinearLayout, while the intro page binding reads the same R.id.submit as a
   * CardView; each binding looks the id up only in its own tree.
   */
  @NonNull
  public final LinearLayout submit;

  private ActivityLanguageSelectScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ListView languageList, @NonNull FrameLayout languageListContainer,
      @NonNull View languageSelectionBorder, @NonNull LinearLayout submit) {
    this.rootView = rootView;
    this.languageList = languageList;
    this.languageListContainer = languageListContainer;
    this.languageSelectionBorder = languageSelectionBorder;
    this.submit = submit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment under attachToParent via the addView below; a non-null parent still
    // supplies layout params, and attachToParent true needs one.
    View root = inflater.inflate(R.layout.activity_language_select_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.languageList;
      ListView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.languageListContainer;
      FrameLayout languageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageListContainer == null) {
        break missingId;
      }

      id = R.id.languageSelectionBorder;
      View languageSelectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionBorder == null) {
        break missingId;
      }

      id = R.id.submit;
      LinearLayout submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The root must be a FrameLayout, not the ConstraintLayout the other screens use, or this
      // cast throws ClassCastException.
      return new ActivityLanguageSelectScreenBinding((FrameLayout) rootView, languageList,
          languageListContainer, languageSelectionBorder, submit);
    }
    // Example: if only submit were absent, the first three lookups pass and the message ends in
    // id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
