/*
 * Binds the dialog_place_info layout: a ConstraintLayout root with an inner dialog_content
 * ConstraintLayout, a header and a buttons row, text views for a place name and info text, and two
 * containers named btn_interpretation (a CardView) and btn_relocated_chart (a LinearLayout).
 * inflate builds the view tree, and bind finds all seven children in a fixed order and passes them
 * to the private constructor. The resulting object exposes them as final fields for the life of
 * that tree.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class DialogPlaceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnInterpretation;

  @NonNull
  public final LinearLayout btnRelocatedChart;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * This is a second ConstraintLayout nested under the root; getRoot returns the outer one, not
   * this.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView tvInfoText;

  @NonNull
  public final TextView tvPlaceName;

  private DialogPlaceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnInterpretation, @NonNull LinearLayout btnRelocatedChart,
      @NonNull LinearLayout buttonsLayout, @NonNull ConstraintLayout dialogContent,
      @NonNull LinearLayout headerLayout, @NonNull TextView tvInfoText,
      @NonNull TextView tvPlaceName) {
    this.rootView = rootView;
    this.btnInterpretation = btnInterpretation;
    this.btnRelocatedChart = btnRelocatedChart;
    this.buttonsLayout = buttonsLayout;
    this.dialogContent = dialogContent;
    this.headerLayout = headerLayout;
    this.tvInfoText = tvInfoText;
    this.tvPlaceName = tvPlaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so inflate returns the new root and the
    // parent only lends its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_place_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaceInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in declaration order. The first null breaks out with id set to that view's
    // id and skips the rest, so if both tv_info_text and tv_place_name are missing, only
    // tv_info_text is reported.
    missingId: {
      id = R.id.btn_interpretation;
      CardView btnInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (btnInterpretation == null) {
        break missingId;
      }

      id = R.id.btn_relocated_chart;
      LinearLayout btnRelocatedChart = ViewBindings.findChildViewById(rootView, id);
      if (btnRelocatedChart == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tv_info_text;
      TextView tvInfoText = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoText == null) {
        break missingId;
      }

      id = R.id.tv_place_name;
      TextView tvPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceName == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogPlaceInfoBinding((ConstraintLayout) rootView, btnInterpretation,
          btnRelocatedChart, buttonsLayout, dialogContent, headerLayout, tvInfoText,
          tvPlaceName);
    }
    // The message carries the full resource name built from the last id assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
