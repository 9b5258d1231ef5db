/*
 * Holds typed references to the eight child views of the fragment_transit_screen_bottom_sheet
 * layout, whose root is a LinearLayout. The inflate overloads produce the root view and pass it to
 * bind. bind resolves each child by id in the order con1, descText, headImg, headText, iconOne,
 * iconThree, iconTwo, topView, and builds the holder only if all are present; otherwise it throws
 * with the first id it could not find.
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

public final class FragmentTransitScreenBottomSheetBinding implements ViewBinding {
  /**
   * The root is kept private; getRoot hands it out typed as LinearLayout, the type bind casts it
   * to.
   */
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
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final CardView topView;

  private FragmentTransitScreenBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout con1, @NonNull TextView descText, @NonNull ImageView headImg,
      @NonNull TextView headText, @NonNull ImageView iconOne, @NonNull ImageView iconThree,
      @NonNull ImageView iconTwo, @NonNull CardView topView) {
    this.rootView = rootView;
    this.con1 = con1;
    this.descText = descText;
    this.headImg = headImg;
    this.headText = headText;
    this.iconOne = iconOne;
    this.iconThree = iconThree;
    this.iconTwo = iconTwo;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransitScreenBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this form when there is no container: the root is inflated detached, without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransitScreenBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets parent supply the root's layout
    // params, and it makes sure the returned view is the sheet's root, not parent.
    View root = inflater.inflate(R.layout.fragment_transit_screen_bottom_sheet, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransitScreenBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.con1;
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

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconThree;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.topView;
      CardView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result left the block early; the cast throws
      // ClassCastException unless rootView is a LinearLayout.
      return new FragmentTransitScreenBottomSheetBinding((LinearLayout) rootView, con1, descText,
          headImg, headText, iconOne, iconThree, iconTwo, topView);
    }
    // Example: with con1 and descText present but headImg absent, the break leaves id as
    // R.id.headImg, and the NullPointerException text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
