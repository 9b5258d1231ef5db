/*
 * Wraps the select_profile_list_item layout, whose root is a CardView, in an object with one typed
 * field per child view, so callers can reach the views without looking them up again. The inflate
 * overloads inflate the layout without attaching it, add the root to the parent only when asked,
 * and pass the root to bind. bind looks up all seven child views by id, in field order, and builds
 * the binding only when every lookup succeeds. If any lookup fails, it throws a
 * NullPointerException naming the first missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class SelectProfileListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView profileDateTime;

  @NonNull
  public final LinearLayout profileDetails;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final LinearLayout profileSelect;

  @NonNull
  public final ImageView selectedImg;

  private SelectProfileListItemBinding(@NonNull CardView rootView,
      @NonNull TextView profileDateTime, @NonNull LinearLayout profileDetails,
      @NonNull ImageView profileImage, @NonNull TextView profileName,
      @NonNull TextView profilePlace, @NonNull LinearLayout profileSelect,
      @NonNull ImageView selectedImg) {
    this.rootView = rootView;
    this.profileDateTime = profileDateTime;
    this.profileDetails = profileDetails;
    this.profileImage = profileImage;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.profileSelect = profileSelect;
    this.selectedImg = selectedImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached so bind receives the layout's own root; attaching is
    // done with addView instead, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.select_profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectProfileListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiler's optimization passes.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing id,
    // and the code after the block reports that id.
    missingId: {
      id = R.id.profileDateTime;
      TextView profileDateTime = ViewBindings.findChildViewById(rootView, id);
      if (profileDateTime == null) {
        break missingId;
      }

      id = R.id.profileDetails;
      LinearLayout profileDetails = ViewBindings.findChildViewById(rootView, id);
      if (profileDetails == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      id = R.id.profileSelect;
      LinearLayout profileSelect = ViewBindings.findChildViewById(rootView, id);
      if (profileSelect == null) {
        break missingId;
      }

      id = R.id.selectedImg;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast requires that the view handed to bind is a
      // CardView.
      return new SelectProfileListItemBinding((CardView) rootView, profileDateTime, profileDetails,
          profileImage, profileName, profilePlace, profileSelect, selectedImg);
    }
    // getResourceName turns the numeric id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
