/*
 * Binds the info dialog layout, whose root is a CardView holding a divider, a done button, an
 * image and a title. Either inflate overload builds R.layout.fragment_info_dialog and ends in
 * bind, which looks up the four children in declared order. Only when all four resolve does it
 * build the instance. The first missing one aborts with a NullPointerException carrying that id's
 * resource name, so a built binding has no null fields.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentInfoDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final Button done;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView title;

  private FragmentInfoDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout divider,
      @NonNull Button done, @NonNull ImageView infoImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.done = done;
    this.infoImg = infoImg;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the call returns the card itself; when attachToParent is true
    // the card is added afterwards, and a null parent then fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      LinearLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.infoImg;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a CardView; the lookups search only below the root, so this cast
      // is the only check on the root's own type.
      return new FragmentInfoDialogBinding((CardView) rootView, divider, done, infoImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
