/*
 * Binds a layout with a ConstraintLayout root to six children: a CardView, an icon ImageView, a
 * nested ConstraintLayout, and three TextViews for a title and start and end dates. Inflation and
 * existing views both go through bind. It looks the children up in order and either returns a
 * binding holding all six or throws naming the first missing id.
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

public final class CurrentSkyAspectAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardStartDate;

  @NonNull
  public final ImageView imgIcon;

  /**
   * A ConstraintLayout found by id beneath the root, so it is a distinct view from rootView even
   * though both share a type.
   */
  @NonNull
  public final ConstraintLayout itemAspectView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtStartDate;

  private CurrentSkyAspectAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardStartDate, @NonNull ImageView imgIcon,
      @NonNull ConstraintLayout itemAspectView, @NonNull TextView title,
      @NonNull TextView txtEndDate, @NonNull TextView txtStartDate) {
    this.rootView = rootView;
    this.cardStartDate = cardStartDate;
    this.imgIcon = imgIcon;
    this.itemAspectView = itemAspectView;
    this.title = title;
    this.txtEndDate = txtEndDate;
    this.txtStartDate = txtStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentSkyAspectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentSkyAspectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_sky_aspect_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrentSkyAspectAdapterBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; after a break it identifies which lookup failed, e.g.
    // R.id.txt_end_date when only that TextView is missing even though card_start_date through
    // title were found.
    int id;
    missingId: {
      id = R.id.card_start_date;
      CardView cardStartDate = ViewBindings.findChildViewById(rootView, id);
      if (cardStartDate == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.item_aspect_view;
      ConstraintLayout itemAspectView = ViewBindings.findChildViewById(rootView, id);
      if (itemAspectView == null) {
        break missingId;
      }

      // Uses the same title id as CommonTitleLayoutBinding; lookups are confined to this root, so
      // the two layouts do not clash.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_end_date;
      TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txt_start_date;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      return new CurrentSkyAspectAdapterBinding((ConstraintLayout) rootView, cardStartDate, imgIcon,
          itemAspectView, title, txtEndDate, txtStartDate);
    }
    // Reached only via break; getResourceName turns the numeric id into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
