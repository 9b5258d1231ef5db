/*
 * Binds the common_bottom_sheet_adapter_item layout, whose ConstraintLayout root holds a CheckBox,
 * a CardView and two TextViews. inflate builds the view tree and hands it to bind, which checks
 * the four ids in order and either constructs the binding or throws, naming the first id that is
 * absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonBottomSheetAdapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup's generic result is checked against CheckBox at assignment, so the view under
   * radioButton must be a CheckBox or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox radioButton;

  @NonNull
  public final CardView rlCommonsheeteItems;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textTitle;

  private CommonBottomSheetAdapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox radioButton, @NonNull CardView rlCommonsheeteItems,
      @NonNull TextView textDescription, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.rlCommonsheeteItems = rlCommonsheeteItems;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSheetAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBottomSheetAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bottom_sheet_adapter_item, parent, false);
    // A true attachToParent requires a non-null parent; the one-argument inflate passes false, so
    // it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSheetAdapterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.radioButton;
      CheckBox radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // The id resource is named rl_commonsheete_items while the field is rlCommonsheeteItems, so
      // renaming the id in the layout means changing this lookup as well.
      id = R.id.rl_commonsheete_items;
      CardView rlCommonsheeteItems = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonsheeteItems == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast then requires a ConstraintLayout
      // root.
      return new CommonBottomSheetAdapterItemBinding((ConstraintLayout) rootView, radioButton,
          rlCommonsheeteItems, textDescription, textTitle);
    }
    // A missing title, for example, yields Missing required view with ID:
    // com.sellara.valmevo:id/textTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
