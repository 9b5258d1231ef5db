/*
 * Wraps the activity_time_zone layout with typed references to its ConstraintLayout root and three
 * child views. Both inflate overloads end in bind, which looks up backBtn, countryList and head
 * beneath the root in that order. It returns a binding only when all three exist, and otherwise
 * throws a NullPointerException that names the first absent id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityTimeZoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton backBtn;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final TextView head;

  private ActivityTimeZoneBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton backBtn,
      @NonNull RecyclerView countryList, @NonNull TextView head) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.countryList = countryList;
    this.head = head;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent serves only for layout params; the addView below
    // attaches, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeZoneBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.backBtn;
      FancyButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.countryList;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds; a root of a different
      // type throws ClassCastException here.
      return new ActivityTimeZoneBinding((ConstraintLayout) rootView, backBtn, countryList, head);
    }
    // If head is the only absent view, id is R.id.head and the message ends in id/head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
