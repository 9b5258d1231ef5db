/*
 * Holds typed references to the views of the subscription_manage_cards_item layout, so callers
 * reach them through fields instead of repeated lookups. Both inflate overloads build the view
 * tree from the layout resource, optionally add it to a parent, and hand the root to bind. bind
 * finds each of the nineteen child views by id in a fixed order. Only when all of them are present
 * and the root is a ConstraintLayout does it call the private constructor; otherwise it throws.
 * Every field is final and set once, so a binding never changes after it is built.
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

public final class SubscriptionManageCardsItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the same view
   * passed to bind, narrowed to ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView OderCard;

  @NonNull
  public final TextView amountTxt;

  /**
   * A ConstraintLayout found by id below the root, so it is a separate view from rootView even
   * though both have the same type.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView cancelTxt;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView endDate;

  /**
   * endDivider and startDivider are held as plain View, so callers get no subtype-specific methods
   * on them without a cast.
   */
  @NonNull
  public final View endDivider;

  @NonNull
  public final TextView endTxt;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView orderIdTxt;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView playStoreTxt;

  @NonNull
  public final TextView profileLimit;

  @NonNull
  public final TextView profileLimitTxt;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final View startDivider;

  @NonNull
  public final TextView startTxt;

  @NonNull
  public final TextView status;

  /**
   * Private, so bind is the only way to create an instance; it stores the references it is given
   * and checks nothing, relying on bind having already rejected every missing view.
   */
  private SubscriptionManageCardsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView OderCard, @NonNull TextView amountTxt,
      @NonNull ConstraintLayout background, @NonNull TextView cancelTxt,
      @NonNull ImageView deleteButton, @NonNull TextView duration, @NonNull TextView endDate,
      @NonNull View endDivider, @NonNull TextView endTxt, @NonNull TextView orderId,
      @NonNull TextView orderIdTxt, @NonNull TextView orderName, @NonNull TextView playStoreTxt,
      @NonNull TextView profileLimit, @NonNull TextView profileLimitTxt, @NonNull TextView startDate,
      @NonNull View startDivider, @NonNull TextView startTxt, @NonNull TextView status) {
    this.rootView = rootView;
    this.OderCard = OderCard;
    this.amountTxt = amountTxt;
    this.background = background;
    this.cancelTxt = cancelTxt;
    this.deleteButton = deleteButton;
    this.duration = duration;
    this.endDate = endDate;
    this.endDivider = endDivider;
    this.endTxt = endTxt;
    this.orderId = orderId;
    this.orderIdTxt = orderIdTxt;
    this.orderName = orderName;
    this.playStoreTxt = playStoreTxt;
    this.profileLimit = profileLimit;
    this.profileLimitTxt = profileLimitTxt;
    this.startDate = startDate;
    this.startDivider = startDivider;
    this.startTxt = startTxt;
    this.status = status;
  }

  /**
   * Returns the ConstraintLayout that bind cast, which the ViewBinding contract exposes as the
   * root view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater cannot build LayoutParams from the root's layout_
   * attributes; those take effect only when a parent is supplied through the other overload.
   */
  @NonNull
  public static SubscriptionManageCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionManageCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because a true value would make
    // inflate return the parent, and bind would then search the parent instead of this item's
    // root; the parent is still passed so the root gets LayoutParams of the parent's type.
    View root = inflater.inflate(R.layout.subscription_manage_cards_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing view rather than collecting all of them, so a layout missing both
   * amountTxt and status reports only amountTxt.
   */
  @NonNull
  public static SubscriptionManageCardsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labelled block: every failed lookup breaks out of it, skipping the return and landing on
    // the throw below with id still set to the view that was not found.
    missingId: {
      id = R.id.OderCard;
      // findChildViewById returns null when no view with that id exists under rootView, and that
      // null is what triggers the break.
      CardView OderCard = ViewBindings.findChildViewById(rootView, id);
      if (OderCard == null) {
        break missingId;
      }

      id = R.id.amountTxt;
      TextView amountTxt = ViewBindings.findChildViewById(rootView, id);
      if (amountTxt == null) {
        break missingId;
      }

      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cancelTxt;
      TextView cancelTxt = ViewBindings.findChildViewById(rootView, id);
      if (cancelTxt == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDivider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      id = R.id.endTxt;
      TextView endTxt = ViewBindings.findChildViewById(rootView, id);
      if (endTxt == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderIdTxt;
      TextView orderIdTxt = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTxt == null) {
        break missingId;
      }

      id = R.id.orderName;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.playStoreTxt;
      TextView playStoreTxt = ViewBindings.findChildViewById(rootView, id);
      if (playStoreTxt == null) {
        break missingId;
      }

      id = R.id.profileLimit;
      TextView profileLimit = ViewBindings.findChildViewById(rootView, id);
      if (profileLimit == null) {
        break missingId;
      }

      id = R.id.profileLimitTxt;
      TextView profileLimitTxt = ViewBindings.findChildViewById(rootView, id);
      if (profileLimitTxt == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDivider;
      View startDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDivider == null) {
        break missingId;
      }

      id = R.id.startTxt;
      TextView startTxt = ViewBindings.findChildViewById(rootView, id);
      if (startTxt == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast still requires rootView itself
      // to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new SubscriptionManageCardsItemBinding((ConstraintLayout) rootView, OderCard,
          amountTxt, background, cancelTxt, deleteButton, duration, endDate, endDivider, endTxt,
          orderId, orderIdTxt, orderName, playStoreTxt, profileLimit, profileLimitTxt, startDate,
          startDivider, startTxt, status);
    }
    // Reached only through a break. It turns the numeric id into its resource name, for example
    // com.sellara.valmevo:id/status.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning a binding means every @NonNull field of a constructed
    // binding really holds a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
