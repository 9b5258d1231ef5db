/*
 * Holds the one TextView of the footer_add_profile layout together with its ConstraintLayout root.
 * The holder is built either by inflate, which creates the tree, or by bind on a view that already
 * exists.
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

public final class FooterAddProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProfileFooter;

  private FooterAddProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProfileFooter) {
    this.rootView = rootView;
    this.addProfileFooter = addProfileFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterAddProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the ConstraintLayout. Attaching, when asked
    // for, is done by addView on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_add_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterAddProfileBinding bind(@NonNull View rootView) {
    // A missing addProfileFooter makes bind throw a NullPointerException rather than return null.
    // The message is "Missing required view with ID: " followed by the resource name.
    int id = R.id.addProfileFooter;
    TextView addProfileFooter = ViewBindings.findChildViewById(rootView, id);
    if (addProfileFooter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to ConstraintLayout without a check, so binding a view of another type
    // throws ClassCastException here.
    return new FooterAddProfileBinding((ConstraintLayout) rootView, addProfileFooter);
  }
}
