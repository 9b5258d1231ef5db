/*
 * Holds typed references to the views of the fragment_vedic_chart layout, whose root is a
 * NestedScrollView. Both inflate overloads build the view tree from that layout and hand its root
 * to bind. bind looks up fifteen child views by id in a fixed order and passes them, with the
 * root, to the private constructor. After that the object only stores references: callers read the
 * public final fields and reach the root through getRoot. If any of the ids is absent, bind throws
 * instead of returning a partly filled binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentVedicChartBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView card2;

  @NonNull
  public final FrameLayout chartView;

  @NonNull
  public final TextView dec;

  @NonNull
  public final TextView head;

  /**
   * A ComposeView, so this loader slot hosts Compose content, unlike the ProgressBar loaders in
   * the other bindings here.
   */
  @NonNull
  public final ComposeView loader;

  @NonNull
  public final LinearLayout nextHint;

  @NonNull
  public final ImageView nextHintArrow;

  @NonNull
  public final TextView nextHintText;

  @NonNull
  public final TextView profileDate;

  @NonNull
  public final TextView profileLat;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePlace;

  @NonNull
  public final TextView profileTime;

  @NonNull
  public final TextView profileTimezone;

  @NonNull
  public final LinearLayout userDetails;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling it.
   */
  private FragmentVedicChartBinding(@NonNull NestedScrollView rootView, @NonNull CardView card2,
      @NonNull FrameLayout chartView, @NonNull TextView dec, @NonNull TextView head,
      @NonNull ComposeView loader, @NonNull LinearLayout nextHint, @NonNull ImageView nextHintArrow,
      @NonNull TextView nextHintText, @NonNull TextView profileDate, @NonNull TextView profileLat,
      @NonNull TextView profileName, @NonNull TextView profilePlace, @NonNull TextView profileTime,
      @NonNull TextView profileTimezone, @NonNull LinearLayout userDetails) {
    this.rootView = rootView;
    this.card2 = card2;
    this.chartView = chartView;
    this.dec = dec;
    this.head = head;
    this.loader = loader;
    this.nextHint = nextHint;
    this.nextHintArrow = nextHintArrow;
    this.nextHintText = nextHintText;
    this.profileDate = profileDate;
    this.profileLat = profileLat;
    this.profileName = profileName;
    this.profilePlace = profilePlace;
    this.profileTime = profileTime;
    this.profileTimezone = profileTimezone;
    this.userDetails = userDetails;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVedicChartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVedicChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root;
    // with attachToRoot false the call returns the layout root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_vedic_chart, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that case requires a non-null parent.
      parent.addView(root);
    }
    // Both inflate paths go through bind, so the id checks are the same whichever overload is
    // used.
    return bind(root);
  }

  @NonNull
  public static FragmentVedicChartBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id holding the view that failed;
      // later lookups are skipped.
      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.chartView;
      FrameLayout chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.dec;
      TextView dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.loader;
      ComposeView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.next_hint;
      LinearLayout nextHint = ViewBindings.findChildViewById(rootView, id);
      if (nextHint == null) {
        break missingId;
      }

      id = R.id.next_hint_arrow;
      ImageView nextHintArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextHintArrow == null) {
        break missingId;
      }

      id = R.id.next_hint_text;
      TextView nextHintText = ViewBindings.findChildViewById(rootView, id);
      if (nextHintText == null) {
        break missingId;
      }

      id = R.id.profileDate;
      TextView profileDate = ViewBindings.findChildViewById(rootView, id);
      if (profileDate == null) {
        break missingId;
      }

      id = R.id.profileLat;
      TextView profileLat = ViewBindings.findChildViewById(rootView, id);
      if (profileLat == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profilePlace;
      TextView profilePlace = ViewBindings.findChildViewById(rootView, id);
      if (profilePlace == null) {
        break missingId;
      }

      id = R.id.profileTime;
      TextView profileTime = ViewBindings.findChildViewById(rootView, id);
      if (profileTime == null) {
        break missingId;
      }

      id = R.id.profileTimezone;
      TextView profileTimezone = ViewBindings.findChildViewById(rootView, id);
      if (profileTimezone == null) {
        break missingId;
      }

      id = R.id.user_details;
      LinearLayout userDetails = ViewBindings.findChildViewById(rootView, id);
      if (userDetails == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires rootView itself to be a
      // NestedScrollView; any other root type fails here with a ClassCastException rather than the
      // message below.
      return new FragmentVedicChartBinding((NestedScrollView) rootView, card2, chartView, dec,
          head, loader, nextHint, nextHintArrow, nextHintText, profileDate, profileLat,
          profileName, profilePlace, profileTime, profileTimezone, userDetails);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so
    // if card2 and chartView are found but dec is not, the message ends with id/dec.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
