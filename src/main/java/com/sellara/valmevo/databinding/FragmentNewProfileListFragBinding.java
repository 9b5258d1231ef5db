/*
 * Binds the ten id-bearing views of R.layout.fragment_new_profile_list_frag beneath a
 * ConstraintLayout root. inflate creates the tree and bind walks the ids alphabetically, from
 * addProfile to search, returning a binding only when every one resolves. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Callers reach the root
 * through getRoot and each child through its final public field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNewProfileListFragBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to ConstraintLayout only after every
   * child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * addProfile and addprofile are separate ids and fields that differ only in letter case. Since
   * resource names are case-sensitive, bind looks up both, and the layout must contain both.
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
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final ImageView noDataFoundImg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  private FragmentNewProfileListFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProfile, @NonNull ConstraintLayout addProfileLayout,
      @NonNull ImageView addprofile, @NonNull TextView errorTxt, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar loader, @NonNull TextView noDataFound,
      @NonNull ImageView noDataFoundImg, @NonNull RecyclerView recyclerView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.addProfileLayout = addProfileLayout;
    this.addprofile = addprofile;
    this.errorTxt = errorTxt;
    this.linearLayout = linearLayout;
    this.loader = loader;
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
  public static FragmentNewProfileListFragBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewProfileListFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here and done by the explicit addView. The parent still
    // supplies layout params during inflation, and attachToParent true requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_new_profile_list_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewProfileListFragBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id in "id".
    int id;
    // Lookups run in the order the fields are declared. If recyclerView and search are both
    // missing, the message names recyclerView, because it is checked first.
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

      // Reached only when all ten lookups returned views. A root that is not a ConstraintLayout
      // still fails with ClassCastException here.
      return new FragmentNewProfileListFragBinding((ConstraintLayout) rootView, addProfile,
          addProfileLayout, addprofile, errorTxt, linearLayout, loader, noDataFound, noDataFoundImg,
          recyclerView, search);
    }
    // The id that broke out of the block is turned into its resource name, for example ending in
    // "id/loader", so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
