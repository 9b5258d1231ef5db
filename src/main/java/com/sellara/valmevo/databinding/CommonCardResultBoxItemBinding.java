/*
 * Binds the common_card_result_box_item layout, giving typed access to an inner ConstraintLayout,
 * a CardView and a TextView under a ConstraintLayout root. Instances come only from bind, either
 * directly or through inflate. bind checks the three ids in order and throws a
 * NullPointerException naming the first absent one, so a returned binding has no null fields.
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

public final class CommonCardResultBoxItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout resultBorderColor;

  @NonNull
  public final CardView resultCardView;

  @NonNull
  public final TextView resultText;

  /**
   * Private and called only from bind once all three views are found; the fields it sets are
   * final, so the references never change afterwards.
   */
  private CommonCardResultBoxItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout resultBorderColor, @NonNull CardView resultCardView,
      @NonNull TextView resultText) {
    this.rootView = rootView;
    this.resultBorderColor = resultBorderColor;
    this.resultCardView = resultCardView;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardResultBoxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardResultBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. That keeps the returned
    // view the layout root, which bind requires, while addView below does the attaching when
    // asked. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.common_card_result_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardResultBoxItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if resultCardView is missing, resultBorderColor is found, the second lookup breaks
    // with id equal to R.id.resultCardView, resultText is skipped, and the exception names
    // resultCardView.
    missingId: {
      id = R.id.resultBorderColor;
      ConstraintLayout resultBorderColor = ViewBindings.findChildViewById(rootView, id);
      if (resultBorderColor == null) {
        break missingId;
      }

      id = R.id.resultCardView;
      CardView resultCardView = ViewBindings.findChildViewById(rootView, id);
      if (resultCardView == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type throws a ClassCastException even though
      // every child lookup succeeded.
      return new CommonCardResultBoxItemBinding((ConstraintLayout) rootView, resultBorderColor,
          resultCardView, resultText);
    }
    // id still holds the value of the lookup that broke out, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
