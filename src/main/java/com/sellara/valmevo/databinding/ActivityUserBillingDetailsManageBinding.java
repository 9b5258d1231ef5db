/*
 * Gives typed access to the views of the activity_user_billing_details_manage layout. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass it to bind. bind looks
 * up nine children by id in a fixed order and throws on the first one it cannot find. The tenth
 * view field, manageUserBilling, is the root itself, so the instance holds the root twice: once
 * privately for getRoot and once as a public field. All fields are final and set once by the
 * private constructor.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityUserBillingDetailsManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addCommonBtn;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final TextView addNewBillingBtn;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ProgressBar loader;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout manageUserBilling;

  @NonNull
  public final CardView proceedBtn;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final ImageView titleText;

  @NonNull
  public final RecyclerView userBillingRecyclerView;

  private ActivityUserBillingDetailsManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addCommonBtn, @NonNull ImageView addImg, @NonNull TextView addNewBillingBtn,
      @NonNull TextView headTxt, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout manageUserBilling, @NonNull CardView proceedBtn,
      @NonNull TextView subHeading, @NonNull ImageView titleText,
      @NonNull RecyclerView userBillingRecyclerView) {
    this.rootView = rootView;
    this.addCommonBtn = addCommonBtn;
    this.addImg = addImg;
    this.addNewBillingBtn = addNewBillingBtn;
    this.headTxt = headTxt;
    this.loader = loader;
    this.manageUserBilling = manageUserBilling;
    this.proceedBtn = proceedBtn;
    this.subHeading = subHeading;
    this.titleText = titleText;
    this.userBillingRecyclerView = userBillingRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBillingDetailsManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBillingDetailsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps inflate returning the layout root instead of the parent, so bind
    // always receives this layout's root. Attaching happens below through addView, and a true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_user_billing_details_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBillingDetailsManageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.addCommonBtn;
      TextView addCommonBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommonBtn == null) {
        break missingId;
      }

      id = R.id.addImg;
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.addNewBillingBtn;
      TextView addNewBillingBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNewBillingBtn == null) {
        break missingId;
      }

      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.loader;
      // The ProgressBar is required like every other child, so a layout without it fails bind
      // instead of leaving the field null.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by its own id
      // and is taken by cast instead. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout manageUserBilling = (ConstraintLayout) rootView;

      id = R.id.proceedBtn;
      CardView proceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.title_text;
      ImageView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userBillingRecyclerView;
      RecyclerView userBillingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userBillingRecyclerView == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; rootView and manageUserBilling receive the
      // same view.
      return new ActivityUserBillingDetailsManageBinding((ConstraintLayout) rootView, addCommonBtn,
          addImg, addNewBillingBtn, headTxt, loader, manageUserBilling, proceedBtn, subHeading,
          titleText, userBillingRecyclerView);
    }
    // getResourceName yields the full name, for example
    // com.sellara.valmevo:id/subHeading, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
