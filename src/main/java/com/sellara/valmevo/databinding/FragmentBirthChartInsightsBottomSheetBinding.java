/*
 * Binds the fragment_birth_chart_insights_bottom_sheet layout, whose root is a LinearLayout, to
 * seven child references: con1, two text views, two image views, a plain imageFadeView and a
 * CardView named topView. Callers use inflate to build and bind in one step, or call bind on a
 * tree already inflated. bind looks up each id below the root in field order and throws on the
 * first absent view, so a constructed instance never holds null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentBirthChartInsightsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout con1;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView headText;

  @NonNull
  public final ImageView iconImg;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View imageFadeView;

  @NonNull
  public final CardView topView;

  /**
   * Private; bind is its only caller and passes each argument after a successful lookup.
   */
  private FragmentBirthChartInsightsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout con1, @NonNull TextView descText, @NonNull ImageView headImg,
      @NonNull TextView headText, @NonNull ImageView iconImg, @NonNull View imageFadeView,
      @NonNull CardView topView) {
    this.rootView = rootView;
    this.con1 = con1;
    this.descText = descText;
    this.headImg = headImg;
    this.headText = headText;
    this.iconImg = iconImg;
    this.imageFadeView = imageFadeView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthChartInsightsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthChartInsightsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below, and that
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_birth_chart_insights_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthChartInsightsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.con1;
      // findChildViewById searches the views beneath rootView; if rootView is not a ViewGroup,
      // every lookup returns null and the first id, con1, is the one reported.
      ConstraintLayout con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.imageFadeView;
      View imageFadeView = ViewBindings.findChildViewById(rootView, id);
      if (imageFadeView == null) {
        break missingId;
      }

      id = R.id.topView;
      CardView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout; getRoot returns this same
      // object.
      return new FragmentBirthChartInsightsBottomSheetBinding((LinearLayout) rootView, con1,
          descText, headImg, headText, iconImg, imageFadeView, topView);
    }
    // id holds the failed lookup, for example R.id.topView if only the card is absent, and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
