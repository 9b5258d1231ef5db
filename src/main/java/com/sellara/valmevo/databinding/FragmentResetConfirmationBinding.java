/*
 * Gives typed access to the fragment_reset_confirmation layout: inflate builds the tree and passes
 * its root to bind, which looks up six required children by id and returns them along with the
 * root. The root is exposed twice, through getRoot and through resetConfirmationRoot, because that
 * field is filled by casting the root rather than by a lookup.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentResetConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cancelCard;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final CardView resetCard;

  @NonNull
  public final ConstraintLayout resetConfirmationRoot;

  @NonNull
  public final TextView resetText;

  @NonNull
  public final TextView txtReset;

  @NonNull
  public final TextView txtResetDesc;

  /**
   * Private; bind is the only caller, and it passes the same root object for rootView and
   * resetConfirmationRoot.
   */
  private FragmentResetConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cancelCard, @NonNull TextView cancelText, @NonNull CardView resetCard,
      @NonNull ConstraintLayout resetConfirmationRoot, @NonNull TextView resetText,
      @NonNull TextView txtReset, @NonNull TextView txtResetDesc) {
    this.rootView = rootView;
    this.cancelCard = cancelCard;
    this.cancelText = cancelText;
    this.resetCard = resetCard;
    this.resetConfirmationRoot = resetConfirmationRoot;
    this.resetText = resetText;
    this.txtReset = txtReset;
    this.txtResetDesc = txtResetDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not passed on; parent only supplies layout params and the addView below
    // attaches, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are seven fields but six lookups. id is set before each search, so a break leaves it
    // naming the missing view; a layout without reset_text exits with id equal to R.id.reset_text,
    // and txt_reset and txt_reset_desc are not searched.
    missingId: {
      id = R.id.cancel_card;
      CardView cancelCard = ViewBindings.findChildViewById(rootView, id);
      if (cancelCard == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.reset_card;
      CardView resetCard = ViewBindings.findChildViewById(rootView, id);
      if (resetCard == null) {
        break missingId;
      }

      // No id check here, so this step cannot break out; it throws ClassCastException before
      // reset_text is searched if the root is not a ConstraintLayout.
      ConstraintLayout resetConfirmationRoot = (ConstraintLayout) rootView;

      id = R.id.reset_text;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
        break missingId;
      }

      id = R.id.txt_reset;
      TextView txtReset = ViewBindings.findChildViewById(rootView, id);
      if (txtReset == null) {
        break missingId;
      }

      id = R.id.txt_reset_desc;
      TextView txtResetDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtResetDesc == null) {
        break missingId;
      }

      return new FragmentResetConfirmationBinding((ConstraintLayout) rootView, cancelCard,
          cancelText, resetCard, resetConfirmationRoot, resetText, txtReset, txtResetDesc);
    }
    // getResourceName expands the id saved at the break into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
