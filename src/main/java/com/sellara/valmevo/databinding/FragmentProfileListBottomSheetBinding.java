/*
 * Gives typed access to the fragment_profile_list_bottom_sheet layout: inflate builds the tree and
 * passes its root to bind, which looks up five required children by id and returns them with the
 * ConstraintLayout root. The first child not found ends bind with a NullPointerException carrying
 * its resource name.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentProfileListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addprofile;

  @NonNull
  public final LinearLayout linearBackground;

  @NonNull
  public final TextView noProfileTxt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText search;

  /**
   * Private, so every instance comes from bind after all five lookups succeed.
   */
  private FragmentProfileListBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addprofile, @NonNull LinearLayout linearBackground,
      @NonNull TextView noProfileTxt, @NonNull RecyclerView recyclerView,
      @NonNull EditText search) {
    this.rootView = rootView;
    this.addprofile = addprofile;
    this.linearBackground = linearBackground;
    this.noProfileTxt = noProfileTxt;
    this.recyclerView = recyclerView;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed on; parent only supplies layout params and the addView below
    // attaches, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileListBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is addprofile, linearBackground, noProfileTxt, recyclerView, search. id is set
    // before each one, so if only noProfileTxt is absent the error names noProfileTxt and the last
    // two are never searched.
    missingId: {
      id = R.id.addprofile;
      ImageView addprofile = ViewBindings.findChildViewById(rootView, id);
      if (addprofile == null) {
        break missingId;
      }

      id = R.id.linearBackground;
      LinearLayout linearBackground = ViewBindings.findChildViewById(rootView, id);
      if (linearBackground == null) {
        break missingId;
      }

      id = R.id.noProfileTxt;
      TextView noProfileTxt = ViewBindings.findChildViewById(rootView, id);
      if (noProfileTxt == null) {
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

      // Casting throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentProfileListBottomSheetBinding((ConstraintLayout) rootView, addprofile,
          linearBackground, noProfileTxt, recyclerView, search);
    }
    // getResourceName expands the id saved at the break into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
