/*
 * Binds the common_card_text_with_heading_and_info_item layout, giving typed fields for an
 * ImageView, two TextViews and a CardView under a ConstraintLayout root. inflate builds the layout
 * and passes its root to bind. bind finds the four ids in order and throws a NullPointerException
 * naming the first one it cannot find. A binding is built only when all four are present.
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

public final class CommonCardTextWithHeadingAndInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoBtn;

  @NonNull
  public final TextView infoCardDesc;

  @NonNull
  public final TextView infoCardHead;

  @NonNull
  public final CardView infoCardView;

  /**
   * infoCardDesc and infoCardHead share the TextView type, so exchanging them here or in bind's
   * call still compiles but swaps the heading and the description.
   */
  private CommonCardTextWithHeadingAndInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoBtn, @NonNull TextView infoCardDesc, @NonNull TextView infoCardHead,
      @NonNull CardView infoCardView) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.infoCardDesc = infoCardDesc;
    this.infoCardHead = infoCardHead;
    this.infoCardView = infoCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonCardTextWithHeadingAndInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and its layout_ attributes get no container to
    // build layout params, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonCardTextWithHeadingAndInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own root and not parent. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.common_card_text_with_heading_and_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonCardTextWithHeadingAndInfoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null ends every later lookup. Example: if infoCardDesc is absent, infoBtn is
    // found, the second lookup breaks with id set to R.id.infoCardDesc, and infoCardHead and
    // infoCardView are not searched.
    missingId: {
      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.infoCardDesc;
      TextView infoCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (infoCardDesc == null) {
        break missingId;
      }

      id = R.id.infoCardHead;
      TextView infoCardHead = ViewBindings.findChildViewById(rootView, id);
      if (infoCardHead == null) {
        break missingId;
      }

      id = R.id.infoCardView;
      CardView infoCardView = ViewBindings.findChildViewById(rootView, id);
      if (infoCardView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new CommonCardTextWithHeadingAndInfoItemBinding((ConstraintLayout) rootView, infoBtn,
          infoCardDesc, infoCardHead, infoCardView);
    }
    // getResourceName gives the package:type/entry name of the id left in id by the break, which
    // is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
