/*
 * Gives typed access to the fragment_reload_api_bottom_sheet layout: inflate builds the tree and
 * passes its root to bind, which looks up six required children by id and returns them with the
 * ConstraintLayout root. A missing child aborts bind with a NullPointerException naming it, so no
 * partly filled binding is returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentReloadApiBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView reloadApi;

  @NonNull
  public final TextView reloadApiDesc;

  @NonNull
  public final TextView reloadApiText;

  @NonNull
  public final ConstraintLayout reloadButton;

  @NonNull
  public final ImageView reloadImage;

  @NonNull
  public final TextView reloadText;

  /**
   * Private; bind is the only caller, so the fields are set only after every lookup has found its
   * view.
   */
  private FragmentReloadApiBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView reloadApi, @NonNull TextView reloadApiDesc,
      @NonNull TextView reloadApiText, @NonNull ConstraintLayout reloadButton,
      @NonNull ImageView reloadImage, @NonNull TextView reloadText) {
    this.rootView = rootView;
    this.reloadApi = reloadApi;
    this.reloadApiDesc = reloadApiDesc;
    this.reloadApiText = reloadApiText;
    this.reloadButton = reloadButton;
    this.reloadImage = reloadImage;
    this.reloadText = reloadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReloadApiBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReloadApiBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed on; parent only supplies layout params and the addView below
    // attaches, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reload_api_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReloadApiBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Field names are camel case while most ids are snake case, for example reload_api for
    // reloadApi; only reloadText uses the same spelling for both. Because id is set before each
    // lookup, a layout without reload_button exits with id equal to R.id.reload_button, and the
    // last two lookups are skipped.
    missingId: {
      id = R.id.reload_api;
      ImageView reloadApi = ViewBindings.findChildViewById(rootView, id);
      if (reloadApi == null) {
        break missingId;
      }

      id = R.id.reload_api_desc;
      TextView reloadApiDesc = ViewBindings.findChildViewById(rootView, id);
      if (reloadApiDesc == null) {
        break missingId;
      }

      id = R.id.reload_api_text;
      TextView reloadApiText = ViewBindings.findChildViewById(rootView, id);
      if (reloadApiText == null) {
        break missingId;
      }

      id = R.id.reload_button;
      ConstraintLayout reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.reload_image;
      ImageView reloadImage = ViewBindings.findChildViewById(rootView, id);
      if (reloadImage == null) {
        break missingId;
      }

      id = R.id.reloadText;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentReloadApiBottomSheetBinding((ConstraintLayout) rootView, reloadApi,
          reloadApiDesc, reloadApiText, reloadButton, reloadImage, reloadText);
    }
    // getResourceName expands the id saved at the break into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
