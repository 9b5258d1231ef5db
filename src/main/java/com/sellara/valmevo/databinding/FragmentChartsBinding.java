/*
 * Binds the views of the fragment_charts layout, whose root is a NestedScrollView, to typed final
 * fields. inflate builds the tree and passes it to bind. bind looks up eleven children by id in a
 * fixed order, then either constructs the binding or throws, naming the first id that was absent.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentChartsBinding implements ViewBinding {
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

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView profiledate;

  @NonNull
  public final TextView profilelat;

  @NonNull
  public final TextView profilename;

  @NonNull
  public final TextView profileplace;

  @NonNull
  public final TextView profiletime;

  @NonNull
  public final TextView profiletimezone;

  /**
   * Only bind calls this constructor. Eight parameters are TextView, so reordering them here or at
   * the call in bind would still compile but would attach text fields to the wrong views.
   */
  private FragmentChartsBinding(@NonNull NestedScrollView rootView, @NonNull CardView card2,
      @NonNull FrameLayout chartView, @NonNull TextView dec, @NonNull TextView head,
      @NonNull ProgressBar loader, @NonNull TextView profiledate, @NonNull TextView profilelat,
      @NonNull TextView profilename, @NonNull TextView profileplace, @NonNull TextView profiletime,
      @NonNull TextView profiletimezone) {
    this.rootView = rootView;
    this.card2 = card2;
    this.chartView = chartView;
    this.dec = dec;
    this.head = head;
    this.loader = loader;
    this.profiledate = profiledate;
    this.profilelat = profilelat;
    this.profilename = profilename;
    this.profileplace = profileplace;
    this.profiletime = profiletime;
    this.profiletimezone = profiletimezone;
  }

  /**
   * Narrows the interface's View return type to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChartsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the NestedScrollView root that bind expects.
    // Attaching is done afterwards with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_charts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView; that cast runs only at the return, after all eleven
   * lookups have passed.
   */
  @NonNull
  public static FragmentChartsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the missing
    // view. Lookups after the first failure never run.
    missingId: {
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
      // If a view with this id exists but is not a ProgressBar, the assignment throws
      // ClassCastException instead of taking the missing-view path.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.profiledate;
      TextView profiledate = ViewBindings.findChildViewById(rootView, id);
      if (profiledate == null) {
        break missingId;
      }

      id = R.id.profilelat;
      TextView profilelat = ViewBindings.findChildViewById(rootView, id);
      if (profilelat == null) {
        break missingId;
      }

      id = R.id.profilename;
      TextView profilename = ViewBindings.findChildViewById(rootView, id);
      if (profilename == null) {
        break missingId;
      }

      id = R.id.profileplace;
      TextView profileplace = ViewBindings.findChildViewById(rootView, id);
      if (profileplace == null) {
        break missingId;
      }

      id = R.id.profiletime;
      TextView profiletime = ViewBindings.findChildViewById(rootView, id);
      if (profiletime == null) {
        break missingId;
      }

      id = R.id.profiletimezone;
      TextView profiletimezone = ViewBindings.findChildViewById(rootView, id);
      if (profiletimezone == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The argument order must match the
      // constructor's parameter list.
      return new FragmentChartsBinding((NestedScrollView) rootView, card2, chartView, dec, head,
          loader, profiledate, profilelat, profilename, profileplace, profiletime,
          profiletimezone);
    }
    // Resolves the numeric id to its resource name for the message. For example, a tree without
    // profiletime gives a message ending in id/profiletime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
