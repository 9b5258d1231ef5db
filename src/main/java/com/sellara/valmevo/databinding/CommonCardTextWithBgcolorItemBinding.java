/*
 * Gives typed access to the common_card_text_with_bgcolor_item layout: a CardView, a TextView and
 * an inner ConstraintLayout under a ConstraintLayout root. inflate creates the layout and passes
 * its root to bind, which resolves the three ids in order. The first id that cannot be found ends
 * the lookups with a NullPointerException carrying its resource name.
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

public final class CommonCardTextWithBgcolorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView colorCard;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final ConstraintLayout consTransLay1;

  /**
   * Only bind calls this, after its checks, so each final field is non-null for the life of the
   * binding.
   */
  private CommonCardTextWithBgcolorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView colorCard, @NonNull TextView colorText,
      @NonNull ConstraintLayout consTransLay1) {
    this.rootView = rootView;
    this.colorCard = colorCard;
    this.colorText = colorText;
    this.consTransLay1 = consTransLay1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardTextWithBgcolorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardTextWithBgcolorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching with addView keeps the returned view the layout root rather
    // than parent; parent still supplies the root's layout params. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.common_card_text_with_bgcolor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardTextWithBgcolorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. Example: with consTransLay1 absent, colorCard and colorText
    // are found, the third lookup breaks, and the message names consTransLay1.
    missingId: {
      id = R.id.colorCard;
      CardView colorCard = ViewBindings.findChildViewById(rootView, id);
      if (colorCard == null) {
        break missingId;
      }

      id = R.id.colorText;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      id = R.id.consTransLay1;
      ConstraintLayout consTransLay1 = ViewBindings.findChildViewById(rootView, id);
      if (consTransLay1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise a ClassCastException is
      // thrown here.
      return new CommonCardTextWithBgcolorItemBinding((ConstraintLayout) rootView, colorCard,
          colorText, consTransLay1);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
