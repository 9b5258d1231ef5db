/*
 * Binds the fragment_alert_dialog layout, whose root is a CardView containing a heading text, a
 * description text and a gotIt button. inflate produces the view tree, and bind collects the three
 * children by id so callers reach them through the fields.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentAlertDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final Button gotIt;

  @NonNull
  public final TextView heading;

  private FragmentAlertDialogBinding(@NonNull CardView rootView, @NonNull TextView desc,
      @NonNull Button gotIt, @NonNull TextView heading) {
    this.rootView = rootView;
    this.desc = desc;
    this.gotIt = gotIt;
    this.heading = heading;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The root is a CardView, so the return type is narrowed to CardView.
    return rootView;
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card itself, which is then attached by hand if
    // requested.
    View root = inflater.inflate(R.layout.fragment_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run desc, gotIt, heading; the first null exits the block with id still set to that
    // view's id.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.gotIt;
      Button gotIt = ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // Needs the root to be a CardView; otherwise the cast throws ClassCastException.
      return new FragmentAlertDialogBinding((CardView) rootView, desc, gotIt, heading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
