/*
 * Wraps the activity_search_premium_profile layout with typed fields for its ConstraintLayout root
 * and seven views. Inflation always passes through bind. bind looks up backBtn, cancel, msg,
 * recyclerView, searchText and searchtextBottomLine under the root in declaration order, and sets
 * search to the root itself. The first absent view ends the walk with a NullPointerException
 * naming its id, and no partial binding is built.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivitySearchPremiumProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same instance as rootView; bind assigns it by casting the root rather than by id lookup, so it
   * is never null-checked.
   */
  @NonNull
  public final ConstraintLayout search;

  @NonNull
  public final EditText searchText;

  /**
   * Typed as plain View, so any view class carrying the searchtextBottomLine id satisfies the
   * lookup.
   */
  @NonNull
  public final View searchtextBottomLine;

  private ActivitySearchPremiumProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backBtn, @NonNull ImageView cancel, @NonNull TextView msg,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout search,
      @NonNull EditText searchText, @NonNull View searchtextBottomLine) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.cancel = cancel;
    this.msg = msg;
    this.recyclerView = recyclerView;
    this.search = search;
    this.searchText = searchText;
    this.searchtextBottomLine = searchtextBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPremiumProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params, and the
    // caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPremiumProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the parent only supplies layout params; the explicit
    // addView then attaches, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_premium_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPremiumProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after backBtn,
      // cancel, msg and recyclerView were found but before searchText is searched.
      ConstraintLayout search = (ConstraintLayout) rootView;

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.searchtextBottomLine;
      View searchtextBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (searchtextBottomLine == null) {
        break missingId;
      }

      return new ActivitySearchPremiumProfileBinding((ConstraintLayout) rootView, backBtn, cancel,
          msg, recyclerView, search, searchText, searchtextBottomLine);
    }
    // For example, with searchText missing, id holds R.id.searchText and the message ends in
    // id/searchText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
