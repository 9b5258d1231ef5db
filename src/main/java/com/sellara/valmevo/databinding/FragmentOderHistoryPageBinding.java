/*
 * Binds the fragment_oder_history_page layout, whose ConstraintLayout root holds seven required
 * child views: a loader, a login control, two no-data views, the order-history RecyclerView and
 * two texts. inflate builds the tree and passes its root to bind, which looks up each child by id
 * in a fixed order. It constructs the binding only when all seven are found, and otherwise throws
 * a NullPointerException naming the first one missing.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentOderHistoryPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the object inflate produced, or the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RelativeLayout loginBtn;

  @NonNull
  public final TextView noDataFound;

  @NonNull
  public final ImageView noDataFoundImg;

  @NonNull
  public final RecyclerView orderHistoryRecyclerView;

  @NonNull
  public final TextView orderTxt;

  @NonNull
  public final TextView txt;

  /**
   * Private so that bind is the only way in, which guarantees that every field holds a found,
   * non-null view.
   */
  private FragmentOderHistoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loader, @NonNull RelativeLayout loginBtn, @NonNull TextView noDataFound,
      @NonNull ImageView noDataFoundImg, @NonNull RecyclerView orderHistoryRecyclerView,
      @NonNull TextView orderTxt, @NonNull TextView txt) {
    this.rootView = rootView;
    this.loader = loader;
    this.loginBtn = loginBtn;
    this.noDataFound = noDataFound;
    this.noDataFoundImg = noDataFoundImg;
    this.orderHistoryRecyclerView = orderHistoryRecyclerView;
    this.orderTxt = orderTxt;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOderHistoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOderHistoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, because inflating with true would return
    // the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_oder_history_page, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from loader through txt. If, say, noDataFound is absent, the break leaves id at
   * R.id.noDataFound, and noDataFoundImg and the views after it are never searched. Each lookup
   * scans only the children of rootView, so an id placed on the root itself would not be found.
   */
  @NonNull
  public static FragmentOderHistoryPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      RelativeLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.noDataFound;
      TextView noDataFound = ViewBindings.findChildViewById(rootView, id);
      if (noDataFound == null) {
        break missingId;
      }

      id = R.id.noDataFoundImg;
      ImageView noDataFoundImg = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundImg == null) {
        break missingId;
      }

      id = R.id.orderHistoryRecyclerView;
      RecyclerView orderHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.orderTxt;
      TextView orderTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderTxt == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root cast is checked last; a root of another view class throws a ClassCastException
      // here instead of the missing-view exception.
      return new FragmentOderHistoryPageBinding((ConstraintLayout) rootView, loader, loginBtn,
          noDataFound, noDataFoundImg, orderHistoryRecyclerView, orderTxt, txt);
    }
    // Only a break reaches this point, and getResourceName yields the full resource name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
