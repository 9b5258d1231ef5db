/*
 * Gives callers typed references to the views of the activity_lock_screen_user_unlock_page layout.
 * Either inflate overload loads the layout and passes its root to bind. bind finds nine required
 * children by id in field order and then calls the private constructor. The root must be a
 * ConstraintLayout and is what getRoot returns. The first missing child stops bind with a
 * NullPointerException naming its id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityLockScreenUserUnlockPageBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addProfileBtn;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView noProfileTxt;

  @NonNull
  public final CardView proceedBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  @NonNull
  public final TextView subHeading;

  /**
   * Only bind calls this, once all nine lookups have returned non-null, so every field is set once
   * to a view that was found.
   */
  private ActivityLockScreenUserUnlockPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addProfileBtn, @NonNull ImageView arrow, @NonNull TextView headTxt,
      @NonNull ProgressBar loader, @NonNull TextView noProfileTxt, @NonNull CardView proceedBtn,
      @NonNull RecyclerView recyclerView, @NonNull EditText search, @NonNull TextView subHeading) {
    this.rootView = rootView;
    this.addProfileBtn = addProfileBtn;
    this.arrow = arrow;
    this.headTxt = headTxt;
    this.loader = loader;
    this.noProfileTxt = noProfileTxt;
    this.proceedBtn = proceedBtn;
    this.recyclerView = recyclerView;
    this.search = search;
    this.subHeading = subHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivityLockScreenUserUnlockPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockScreenUserUnlockPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the LayoutParams fit it; attaching waits for the check below,
    // so bind gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_lock_screen_user_unlock_page, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockScreenUserUnlockPageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below names the view that was not found. For
    // example, if search is missing but addProfileBtn through recyclerView exist, id ends as
    // R.id.search and subHeading is never looked up.
    int id;
    missingId: {
      id = R.id.addProfileBtn;
      ImageView addProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (addProfileBtn == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.noProfileTxt;
      TextView noProfileTxt = ViewBindings.findChildViewById(rootView, id);
      if (noProfileTxt == null) {
        break missingId;
      }

      id = R.id.proceedBtn;
      CardView proceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityLockScreenUserUnlockPageBinding((ConstraintLayout) rootView, addProfileBtn,
          arrow, headTxt, loader, noProfileTxt, proceedBtn, recyclerView, search, subHeading);
    }
    // Only reached when a lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
