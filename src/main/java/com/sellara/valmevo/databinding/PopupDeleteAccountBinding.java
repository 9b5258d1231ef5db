/*
 * Binds the popup_delete_account layout, a ConstraintLayout root with ten required children, to
 * typed final fields; the children include an EditText, an ImageView and two CardViews. inflate
 * builds the tree detached, adds it to a parent when asked, and hands it to bind. bind checks the
 * ids in declaration order and throws NullPointerException naming the first absent one. Field
 * names, view types and lookup order match PopupSubscriptionCancelBinding exactly; only the layout
 * resource differs.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class PopupDeleteAccountBinding implements ViewBinding {
  /**
   * No public field points to this root, so getRoot is the only way callers reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView confirmButtonText;

  @NonNull
  public final LinearLayout editTextCard;

  @NonNull
  public final TextView errors;

  @NonNull
  public final CardView matchBtn;

  @NonNull
  public final EditText popupEditText;

  @NonNull
  public final TextView popupTextView;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final CardView warning;

  @NonNull
  public final TextView warningText;

  /**
   * Arguments are assigned positionally. Several parameters are TextView, such as popupTextView
   * and popupTitle, so reordering them would compile yet bind the wrong views.
   */
  private PopupDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView confirmButtonText,
      @NonNull LinearLayout editTextCard, @NonNull TextView errors, @NonNull CardView matchBtn,
      @NonNull EditText popupEditText, @NonNull TextView popupTextView,
      @NonNull TextView popupTitle, @NonNull CardView warning, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.confirmButtonText = confirmButtonText;
    this.editTextCard = editTextCard;
    this.errors = errors;
    this.matchBtn = matchBtn;
    this.popupEditText = popupEditText;
    this.popupTextView = popupTextView;
    this.popupTitle = popupTitle;
    this.warning = warning;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. With attachToParent true the root is added
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id must be found under the root. The root is then cast to ConstraintLayout, so a
   * different root type throws ClassCastException only after all ten lookups pass.
   */
  @NonNull
  public static PopupDeleteAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.confirmButton_text;
      TextView confirmButtonText = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonText == null) {
        break missingId;
      }

      id = R.id.editTextCard;
      LinearLayout editTextCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextCard == null) {
        break missingId;
      }

      id = R.id.errors;
      TextView errors = ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.matchBtn;
      CardView matchBtn = ViewBindings.findChildViewById(rootView, id);
      if (matchBtn == null) {
        break missingId;
      }

      id = R.id.popupEditText;
      // If a view with this id exists but is not an EditText, the assignment cast throws
      // ClassCastException instead of producing the missing-view error.
      EditText popupEditText = ViewBindings.findChildViewById(rootView, id);
      if (popupEditText == null) {
        break missingId;
      }

      id = R.id.popupTextView;
      TextView popupTextView = ViewBindings.findChildViewById(rootView, id);
      if (popupTextView == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.warning;
      CardView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      return new PopupDeleteAccountBinding((ConstraintLayout) rootView, closeBtn, confirmButtonText,
          editTextCard, errors, matchBtn, popupEditText, popupTextView, popupTitle, warning,
          warningText);
    }
    // For example, with closeBtn present but confirmButton_text missing, id holds
    // R.id.confirmButton_text here, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
