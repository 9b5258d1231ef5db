/*
 * Binds the item_ac_dc_mc_ic layout, rooted at a ConstraintLayout, to four TextViews. Both inflate
 * overloads produce a detached root, optionally add it to a parent, and pass it to bind. bind
 * checks the four ids in field order and throws on the first one not found.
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

public final class ItemAcDcMcIcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView acText;

  @NonNull
  public final TextView dcText;

  @NonNull
  public final TextView icText;

  @NonNull
  public final TextView mcText;

  /**
   * Parameter order here must match the order in which bind passes its arguments; all four are
   * TextView, so swapping two would compile and quietly bind the wrong views.
   */
  private ItemAcDcMcIcBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acText,
      @NonNull TextView dcText, @NonNull TextView icText, @NonNull TextView mcText) {
    this.rootView = rootView;
    this.acText = acText;
    this.dcText = dcText;
    this.icText = icText;
    this.mcText = mcText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAcDcMcIcBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so no parent layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAcDcMcIcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ac_dc_mc_ic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAcDcMcIcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first null, so a layout missing dcText and mcText reports only dcText.
      id = R.id.acText;
      TextView acText = ViewBindings.findChildViewById(rootView, id);
      if (acText == null) {
        break missingId;
      }

      id = R.id.dcText;
      TextView dcText = ViewBindings.findChildViewById(rootView, id);
      if (dcText == null) {
        break missingId;
      }

      id = R.id.icText;
      TextView icText = ViewBindings.findChildViewById(rootView, id);
      if (icText == null) {
        break missingId;
      }

      id = R.id.mcText;
      TextView mcText = ViewBindings.findChildViewById(rootView, id);
      if (mcText == null) {
        break missingId;
      }

      // rootView is the view passed in, not a found child, so its own id plays no part in the
      // lookups.
      return new ItemAcDcMcIcBinding((ConstraintLayout) rootView, acText, dcText, icText, mcText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
