/*
 * Holds typed references to the views of the fragment_new_transit_tab layout, so a screen can
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each of the sixteen child views by id and, only when all are
 * present, hands them with the root to the private constructor. The binding then keeps every view
 * in a final field for its lifetime. If any listed id is absent, bind throws a
 * NullPointerException that names that view's resource, so no partial binding is ever returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNewTransitTabBinding implements ViewBinding {
  /**
   * The layout root, kept private and reached only through getRoot; callers attach or detach the
   * whole tree through it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView Heading;

  @NonNull
  public final CardView ProfileLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView noProfileImg;

  @NonNull
  public final TextView profileHead;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView see;

  @NonNull
  public final LinearLayout seeTxt;

  @NonNull
  public final TextView subHeading;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final TextView upcomingTransit;

  /**
   * Only bind calls this, and only after every lookup returned a view, so each public field is
   * non-null for the life of the binding.
   */
  private FragmentNewTransitTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView Heading, @NonNull CardView ProfileLayout, @NonNull ImageView arrow,
      @NonNull ImageView arrowdown, @NonNull TextView errorTxt,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar loader,
      @NonNull ImageView noProfileImg, @NonNull TextView profileHead, @NonNull TextView profileName,
      @NonNull RecyclerView recyclerView, @NonNull TextView see, @NonNull LinearLayout seeTxt,
      @NonNull TextView subHeading, @NonNull SwitchCompat switchBtn,
      @NonNull TextView upcomingTransit) {
    this.rootView = rootView;
    this.Heading = Heading;
    this.ProfileLayout = ProfileLayout;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.errorTxt = errorTxt;
    this.fragmentContainer = fragmentContainer;
    this.loader = loader;
    this.noProfileImg = noProfileImg;
    this.profileHead = profileHead;
    this.profileName = profileName;
    this.recyclerView = recyclerView;
    this.see = see;
    this.seeTxt = seeTxt;
    this.subHeading = subHeading;
    this.switchBtn = switchBtn;
    this.upcomingTransit = upcomingTransit;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build the root's layout params from, so those
   * params come from whatever container the caller later adds the root to.
   */
  @NonNull
  public static FragmentNewTransitTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTransitTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true: inflating with true would return the
    // parent instead of the layout root that bind needs, so the parent here only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_new_transit_tab, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a null result breaks out carrying that exact id. For example,
   * if Heading is found but ProfileLayout is not, id holds R.id.ProfileLayout and the message
   * names that resource. findChildViewById searches only below rootView, never rootView itself. A
   * matching view of the wrong class fails with a ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentNewTransitTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.Heading;
      TextView Heading = ViewBindings.findChildViewById(rootView, id);
      if (Heading == null) {
        break missingId;
      }

      id = R.id.ProfileLayout;
      CardView ProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfileLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.noProfileImg;
      ImageView noProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImg == null) {
        break missingId;
      }

      id = R.id.profileHead;
      TextView profileHead = ViewBindings.findChildViewById(rootView, id);
      if (profileHead == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.see;
      TextView see = ViewBindings.findChildViewById(rootView, id);
      if (see == null) {
        break missingId;
      }

      id = R.id.seeTxt;
      LinearLayout seeTxt = ViewBindings.findChildViewById(rootView, id);
      if (seeTxt == null) {
        break missingId;
      }

      id = R.id.subHeading;
      TextView subHeading = ViewBindings.findChildViewById(rootView, id);
      if (subHeading == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.upcomingTransit;
      TextView upcomingTransit = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTransit == null) {
        break missingId;
      }

      // The cast comes only after all sixteen lookups succeed, so a root that is not a
      // ConstraintLayout fails with a ClassCastException only when every child was found.
      return new FragmentNewTransitTabBinding((ConstraintLayout) rootView, Heading, ProfileLayout,
          arrow, arrowdown, errorTxt, fragmentContainer, loader, noProfileImg, profileHead,
          profileName, recyclerView, see, seeTxt, subHeading, switchBtn, upcomingTransit);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later lookups never run; adding that view
    // back can expose the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
