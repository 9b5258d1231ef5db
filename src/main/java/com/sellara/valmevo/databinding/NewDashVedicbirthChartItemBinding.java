/*
 * Maps the new_dash_vedicbirth_chart_item layout to a binding object with typed fields for its
 * ConstraintLayout root and nine children: six TextViews, one ImageView, one CardView and one
 * nested ConstraintLayout. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and passes the result to bind. bind resolves the children in field order, stops at the
 * first absent one, and only then calls the private constructor. No field can be null afterwards.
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

public final class NewDashVedicbirthChartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView birthChartImg;

  /**
   * A ConstraintLayout nested under the root. A view of another type under R.id.consLay would
   * throw ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout consLay;

  @NonNull
  public final TextView head;

  @NonNull
  public final TextView subhead;

  @NonNull
  public final TextView subsubhead;

  @NonNull
  public final TextView vedicBtn;

  /**
   * Shares its field name with the vedic premium item binding, but it is looked up in this
   * layout's own tree.
   */
  @NonNull
  public final CardView vedicCard;

  @NonNull
  public final TextView vedicDesc;

  @NonNull
  public final TextView vedicTitle;

  private NewDashVedicbirthChartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView birthChartImg, @NonNull ConstraintLayout consLay, @NonNull TextView head,
      @NonNull TextView subhead, @NonNull TextView subsubhead, @NonNull TextView vedicBtn,
      @NonNull CardView vedicCard, @NonNull TextView vedicDesc, @NonNull TextView vedicTitle) {
    this.rootView = rootView;
    this.birthChartImg = birthChartImg;
    this.consLay = consLay;
    this.head = head;
    this.subhead = subhead;
    this.subsubhead = subsubhead;
    this.vedicBtn = vedicBtn;
    this.vedicCard = vedicCard;
    this.vedicDesc = vedicDesc;
    this.vedicTitle = vedicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDashVedicbirthChartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashVedicbirthChartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives this item's root rather than parent;
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.new_dash_vedicbirth_chart_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashVedicbirthChartItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break sends control past the return to the throw, with id set to the child just looked up.
    missingId: {
      id = R.id.birthChartImg;
      // The generic result is cast on assignment, so a wrongly typed view here throws
      // ClassCastException rather than breaking out.
      ImageView birthChartImg = ViewBindings.findChildViewById(rootView, id);
      if (birthChartImg == null) {
        break missingId;
      }

      id = R.id.consLay;
      ConstraintLayout consLay = ViewBindings.findChildViewById(rootView, id);
      if (consLay == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.subhead;
      TextView subhead = ViewBindings.findChildViewById(rootView, id);
      if (subhead == null) {
        break missingId;
      }

      id = R.id.subsubhead;
      TextView subsubhead = ViewBindings.findChildViewById(rootView, id);
      if (subsubhead == null) {
        break missingId;
      }

      id = R.id.vedicBtn;
      TextView vedicBtn = ViewBindings.findChildViewById(rootView, id);
      if (vedicBtn == null) {
        break missingId;
      }

      id = R.id.vedicCard;
      CardView vedicCard = ViewBindings.findChildViewById(rootView, id);
      if (vedicCard == null) {
        break missingId;
      }

      id = R.id.vedicDesc;
      TextView vedicDesc = ViewBindings.findChildViewById(rootView, id);
      if (vedicDesc == null) {
        break missingId;
      }

      // Ninth and final check; reaching it means the eight earlier children were found.
      id = R.id.vedicTitle;
      TextView vedicTitle = ViewBindings.findChildViewById(rootView, id);
      if (vedicTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout, even if all nine
      // children exist.
      return new NewDashVedicbirthChartItemBinding((ConstraintLayout) rootView, birthChartImg,
          consLay, head, subhead, subsubhead, vedicBtn, vedicCard, vedicDesc, vedicTitle);
    }
    // If both subhead and vedicTitle are missing, only subhead is reported, because the search
    // ended there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
