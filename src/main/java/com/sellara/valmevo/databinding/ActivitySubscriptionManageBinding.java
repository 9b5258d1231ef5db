/*
 * Binds the subscription management layout. bind looks up seven required child views by id and
 * reuses the root itself as mainSubLayout; only then does it build an instance with final fields.
 * inflate is the usual entry point, while bind works on a root that was inflated elsewhere. A
 * missing id ends bind with a NullPointerException that names that id.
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

public final class ActivitySubscriptionManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headTxt;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout mainSubLayout;

  @NonNull
  public final TextView noProfileTxt;

  @NonNull
  public final CardView proceedBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subHeading;

  /**
   * Here the resource id title_text names an ImageView, whereas the star sign layouts bind the
   * same id as a TextView; the field type follows this layout.
   */
  @NonNull
  public final ImageView titleText;

  /**
   * Only bind calls this constructor. mainSubLayout arrives as the same object as rootView.
   */
  private ActivitySubscriptionManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headTxt, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout mainSubLayout, @NonNull TextView noProfileTxt,
      @NonNull CardView proceedBtn, @NonNull RecyclerView recyclerView,
      @NonNull TextView subHeading, @NonNull ImageView titleText) {
    this.rootView = rootView;
    this.headTxt = headTxt;
    this.loader = loader;
    this.mainSubLayout = mainSubLayout;
    this.noProfileTxt = noProfileTxt;
    this.proceedBtn = proceedBtn;
    this.recyclerView = recyclerView;
    this.subHeading = subHeading;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and no container layout parameters are
   * applied.
   */
  @NonNull
  public static ActivitySubscriptionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that inflate returns this layout's root, not parent.
    View root = inflater.inflate(R.layout.activity_subscription_manage, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionManageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.headTxt;
      TextView headTxt = ViewBindings.findChildViewById(rootView, id);
      if (headTxt == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root is reused here without a lookup. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast, after headTxt and loader are found.
      ConstraintLayout mainSubLayout = (ConstraintLayout) rootView;

      id = R.id.noProfileTxt;
      TextView noProfileTxt = ViewBindings.findChildViewById(rootView, id);
      if (noProfileTxt == null) {
        break missingId;
      }

      id = R.id.proceedBtn;
      CardView proceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Only the RecyclerView's presence is checked; this code sets no adapter or layout manager
      // on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The root passed here and mainSubLayout are the same object.
      return new ActivitySubscriptionManageBinding((ConstraintLayout) rootView, headTxt, loader,
          mainSubLayout, noProfileTxt, proceedBtn, recyclerView, subHeading, titleText);
    }
    // id always holds the last looked-up id here, since reusing the root never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
