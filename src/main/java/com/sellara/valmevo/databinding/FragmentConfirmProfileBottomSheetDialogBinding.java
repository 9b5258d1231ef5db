/*
 * Collects the 21 views of the fragment_confirm_profile_bottom_sheet_dialog layout, whose root is
 * a NestedScrollView, into one holder: seventeen TextViews, two Buttons, an ImageView and a
 * LinearLayout. inflate builds the tree and calls bind. bind looks the children up one by one in
 * field order and throws on the first one missing, building the holder only when all are found.
 * The fields are final, so code that fills or reads these views keeps the binding and works
 * through it.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentConfirmProfileBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView ascendantDegree;

  @NonNull
  public final TextView ascendantText;

  @NonNull
  public final TextView birthPlaceName;

  @NonNull
  public final ImageView closeBtn;

  /**
   * correct and notCorrect are typed as Buttons, while edit1 to edit3 and placeEdit are TextViews.
   * Only the first two expose the Button type, though click listeners can be set on any of them.
   */
  @NonNull
  public final Button correct;

  @NonNull
  public final TextView edit1;

  @NonNull
  public final TextView edit2;

  @NonNull
  public final TextView edit3;

  @NonNull
  public final TextView moonDegree;

  @NonNull
  public final TextView moonText;

  @NonNull
  public final Button notCorrect;

  @NonNull
  public final TextView placeEdit;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView sunDegree;

  @NonNull
  public final TextView sunText;

  @NonNull
  public final TextView userDate;

  @NonNull
  public final TextView userLatitude;

  @NonNull
  public final TextView userLongitude;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userTime;

  @NonNull
  public final TextView userTimeZone;

  /**
   * Arguments follow field declaration order. Swapping two TextView parameters, such as
   * userLatitude and userLongitude, would still compile, so the call in bind must match this order
   * by position.
   */
  private FragmentConfirmProfileBottomSheetDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView ascendantDegree, @NonNull TextView ascendantText,
      @NonNull TextView birthPlaceName, @NonNull ImageView closeBtn, @NonNull Button correct,
      @NonNull TextView edit1, @NonNull TextView edit2, @NonNull TextView edit3,
      @NonNull TextView moonDegree, @NonNull TextView moonText, @NonNull Button notCorrect,
      @NonNull TextView placeEdit, @NonNull LinearLayout profileLayout,
      @NonNull TextView sunDegree, @NonNull TextView sunText, @NonNull TextView userDate,
      @NonNull TextView userLatitude, @NonNull TextView userLongitude, @NonNull TextView userName,
      @NonNull TextView userTime, @NonNull TextView userTimeZone) {
    this.rootView = rootView;
    this.ascendantDegree = ascendantDegree;
    this.ascendantText = ascendantText;
    this.birthPlaceName = birthPlaceName;
    this.closeBtn = closeBtn;
    this.correct = correct;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.edit3 = edit3;
    this.moonDegree = moonDegree;
    this.moonText = moonText;
    this.notCorrect = notCorrect;
    this.placeEdit = placeEdit;
    this.profileLayout = profileLayout;
    this.sunDegree = sunDegree;
    this.sunText = sunText;
    this.userDate = userDate;
    this.userLatitude = userLatitude;
    this.userLongitude = userLongitude;
    this.userName = userName;
    this.userTime = userTime;
    this.userTimeZone = userTimeZone;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmProfileBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one, and the view is returned detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmProfileBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the NestedScrollView rather than the parent. A
    // given parent still supplies layout params, and the parent is joined afterwards through
    // addView, which needs it to be non-null.
    View root = inflater.inflate(R.layout.fragment_confirm_profile_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmProfileBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so the block can exit with it. With twenty-one steps,
      // a layout missing only userTimeZone fails after twenty lookups succeed, and the message
      // names userTimeZone.
      id = R.id.ascendantDegree;
      TextView ascendantDegree = ViewBindings.findChildViewById(rootView, id);
      if (ascendantDegree == null) {
        break missingId;
      }

      id = R.id.ascendantText;
      TextView ascendantText = ViewBindings.findChildViewById(rootView, id);
      if (ascendantText == null) {
        break missingId;
      }

      id = R.id.birthPlaceName;
      TextView birthPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceName == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.correct;
      // correct is assigned to a Button. If the layout gives this id to another kind of view, the
      // assignment throws ClassCastException instead of the missing-view message.
      Button correct = ViewBindings.findChildViewById(rootView, id);
      if (correct == null) {
        break missingId;
      }

      id = R.id.edit1;
      TextView edit1 = ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit2;
      TextView edit2 = ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.edit3;
      TextView edit3 = ViewBindings.findChildViewById(rootView, id);
      if (edit3 == null) {
        break missingId;
      }

      id = R.id.moonDegree;
      TextView moonDegree = ViewBindings.findChildViewById(rootView, id);
      if (moonDegree == null) {
        break missingId;
      }

      id = R.id.moonText;
      TextView moonText = ViewBindings.findChildViewById(rootView, id);
      if (moonText == null) {
        break missingId;
      }

      id = R.id.notCorrect;
      Button notCorrect = ViewBindings.findChildViewById(rootView, id);
      if (notCorrect == null) {
        break missingId;
      }

      id = R.id.placeEdit;
      TextView placeEdit = ViewBindings.findChildViewById(rootView, id);
      if (placeEdit == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      // profileLayout is found inside the root like the other views, not taken from the root
      // itself, so removing it from the layout makes bind throw.
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.sunDegree;
      TextView sunDegree = ViewBindings.findChildViewById(rootView, id);
      if (sunDegree == null) {
        break missingId;
      }

      id = R.id.sunText;
      TextView sunText = ViewBindings.findChildViewById(rootView, id);
      if (sunText == null) {
        break missingId;
      }

      id = R.id.userDate;
      TextView userDate = ViewBindings.findChildViewById(rootView, id);
      if (userDate == null) {
        break missingId;
      }

      id = R.id.userLatitude;
      TextView userLatitude = ViewBindings.findChildViewById(rootView, id);
      if (userLatitude == null) {
        break missingId;
      }

      id = R.id.userLongitude;
      TextView userLongitude = ViewBindings.findChildViewById(rootView, id);
      if (userLongitude == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userTime;
      TextView userTime = ViewBindings.findChildViewById(rootView, id);
      if (userTime == null) {
        break missingId;
      }

      id = R.id.userTimeZone;
      TextView userTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (userTimeZone == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a NestedScrollView,
      // or this line throws ClassCastException after all twenty-one lookups passed.
      return new FragmentConfirmProfileBottomSheetDialogBinding((NestedScrollView) rootView,
          ascendantDegree, ascendantText, birthPlaceName, closeBtn, correct, edit1, edit2, edit3,
          moonDegree, moonText, notCorrect, placeEdit, profileLayout, sunDegree, sunText, userDate,
          userLatitude, userLongitude, userName, userTime, userTimeZone);
    }
    // Reached only through a break, so id is the one whose lookup returned null. For example, a
    // missing closeBtn gives a message ending in "com.sellara.valmevo:id/closeBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
