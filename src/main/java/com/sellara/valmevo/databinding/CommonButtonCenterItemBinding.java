/*
 * Binds the common_button_center_item layout's arrow ImageView, CardView and label TextView under
 * a ConstraintLayout root. inflate creates the tree and passes its root to bind, which resolves
 * arrow_img, button_card and button_text in that order and throws on the first one absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class CommonButtonCenterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final CardView buttonCard;

  @NonNull
  public final TextView buttonText;

  /**
   * Only bind calls this, after verifying each view, so the three public fields are never null.
   */
  private CommonButtonCenterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImg, @NonNull CardView buttonCard, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.buttonCard = buttonCard;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonButtonCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonButtonCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching happens through addView so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.common_button_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonButtonCenterItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // The check order is arrow_img, button_card, button_text; if the card and the text are both
    // missing, the error names button_card.
    missingId: {
      id = R.id.arrow_img;
      ImageView arrowImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowImg == null) {
        break missingId;
      }

      id = R.id.button_card;
      CardView buttonCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCard == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new CommonButtonCenterItemBinding((ConstraintLayout) rootView, arrowImg, buttonCard,
          buttonText);
    }
    // A missing label, for example, gives Missing required view with ID:
    // com.sellara.valmevo:id/button_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
