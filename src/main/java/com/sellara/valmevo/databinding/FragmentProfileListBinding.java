/*
 * Gives typed access to the fragment_profile_list layout: inflate builds the view tree and passes
 * its ConstraintLayout root to bind, which looks up each child by id and hands all of them to the
 * private constructor. Lookups run in a fixed order, and the first failure ends the whole bind
 * with a NullPointerException, so callers get either a complete binding or none. No state is kept
 * beyond the final view references, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Binding for R.layout.fragment_profile_list. All sixteen child views are required, so no public
 * field is null after construction.
 */
public final class FragmentProfileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Differs from the addprofile ImageView field only by letter case, and each maps to its own id,
   * R.id.addProfile versus R.id.addprofile, so mixing them up still compiles but reaches a
   * different view.
   */
  @NonNull
  public final TextView addProfile;

  @NonNull
  public final ConstraintLayout addProfileLayout;

  @NonNull
  public final ImageView addprofile;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final TextView gmailEmail;

  @NonNull
  public final ConstraintLayout gmailLayout;

  @NonNull
  public final TextView gmailName;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final CardView login;

  @NonNull
  public final ConstraintLayout loginLayout;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final ImageView noDataFoundImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  /**
   * Reached only from bind. The argument order must match the fields, because several parameters
   * share a type, such as the three ConstraintLayouts and the TextViews, so a swap would not be
   * caught by the compiler.
   */
  private FragmentProfileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProfile, @NonNull ConstraintLayout addProfileLayout,
      @NonNull ImageView addprofile, @NonNull TextView errorTxt, @NonNull TextView gmailEmail,
      @NonNull ConstraintLayout gmailLayout, @NonNull TextView gmailName,
      @NonNull ImageView imgLogo, @NonNull LinearLayout linearLayout, @NonNull ProgressBar loader,
      @NonNull CardView login, @NonNull ConstraintLayout loginLayout, @NonNull TextView noDataFound,
      @NonNull ImageView noDataFoundImg, @NonNull RecyclerView recyclerView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.addProfileLayout = addProfileLayout;
    this.addprofile = addprofile;
    this.errorTxt = errorTxt;
    this.gmailEmail = gmailEmail;
    this.gmailLayout = gmailLayout;
    this.gmailName = gmailName;
    this.imgLogo = imgLogo;
    this.linearLayout = linearLayout;
    this.loader = loader;
    this.login = login;
    this.loginLayout = loginLayout;
    this.noDataFound = noDataFound;
    this.noDataFoundImg = noDataFoundImg;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater drops the root's layout_ attributes and returns the root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; parent only lends layout params, and
    // attaching is done by addView below, which requires parent to be non-null when the flag is
    // true.
    View root = inflater.inflate(R.layout.fragment_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id, so on a break id names the view that was missing. With
    // addProfile and addProfileLayout found but addprofile absent, the block exits with id equal
    // to R.id.addprofile, and the thirteen later lookups are skipped.
    missingId: {
      id = R.id.addProfile;
      TextView addProfile = ViewBindings.findChildViewById(rootView, id);
      if (addProfile == null) {
        break missingId;
      }

      id = R.id.addProfileLayout;
      ConstraintLayout addProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProfileLayout == null) {
        break missingId;
      }

      id = R.id.addprofile;
      ImageView addprofile = ViewBindings.findChildViewById(rootView, id);
      if (addprofile == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.gmailEmail;
      TextView gmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (gmailEmail == null) {
        break missingId;
      }

      id = R.id.gmailLayout;
      ConstraintLayout gmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (gmailLayout == null) {
        break missingId;
      }

      id = R.id.gmailName;
      TextView gmailName = ViewBindings.findChildViewById(rootView, id);
      if (gmailName == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.login;
      CardView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundImg;
      ImageView noDataFoundImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundImg == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here, after all sixteen lookups have passed.
      return new FragmentProfileListBinding((ConstraintLayout) rootView, addProfile,
          addProfileLayout, addprofile, errorTxt, gmailEmail, gmailLayout, gmailName, imgLogo,
          linearLayout, loader, login, loginLayout, noDataFound, noDataFoundImg, recyclerView,
          search);
    }
    // Only reached by a break; getResourceName turns the saved id into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
