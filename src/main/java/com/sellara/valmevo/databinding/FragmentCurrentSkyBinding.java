/*
 * Binds the fragment_current_sky layout, whose root is a ConstraintLayout, to forty typed child
 * views: text fields, images, cards, linear and frame layouts, a NestedScrollView and a Material
 * TabLayout. Both inflate overloads create the view tree and pass its root to bind. bind looks up
 * each id in a fixed order and passes the results to the private constructor, which stores them in
 * public final fields. Since bind throws on the first missing id, every instance has all forty
 * fields set and non-null, and callers read them straight from the instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sellara.valmevo.R;

public final class FragmentCurrentSkyBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised field name mirrors the id name ProfileLayout used in bind.
   */
  @NonNull
  public final ConstraintLayout ProfileLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final CardView cardDate;

  @NonNull
  public final TextView csDate;

  @NonNull
  public final TextView csTime;

  @NonNull
  public final CardView currentDateFromDataTo;

  @NonNull
  public final CardView currentSkyDate;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final LinearLayout dateText;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final FrameLayout fragmentChangeContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgArrow2;

  @NonNull
  public final ImageView imgDownArrowDate;

  @NonNull
  public final LinearLayout llChangePlace;

  @NonNull
  public final LinearLayout llDataPlace;

  @NonNull
  public final LinearLayout llDateTime;

  @NonNull
  public final TextView newEndDate;

  @NonNull
  public final LinearLayout newLlCurrentSky;

  @NonNull
  public final LinearLayout newLlTransit;

  @NonNull
  public final TextView newStartDate;

  @NonNull
  public final ImageView noProfileImg;

  @NonNull
  public final CardView place;

  @NonNull
  public final TextView placeName;

  @NonNull
  public final TextView profileHead;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView setTime;

  /**
   * TabLayout comes from the Material Components library, unlike the other field types, which come
   * from android.widget, androidx or View itself.
   */
  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final ConstraintLayout topHeaderContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final TextView txtEndDate;

  @NonNull
  public final TextView txtPlace;

  @NonNull
  public final TextView txtSelectDate;

  @NonNull
  public final TextView txtStartDate;

  /**
   * view and viewDate are typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewDate;

  /**
   * Arguments are positional and many share a type; there are nineteen TextViews alone. Reordering
   * this list or the call in bind so that two same-typed views trade places would compile and bind
   * each field to the wrong view.
   */
  private FragmentCurrentSkyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ProfileLayout, @NonNull ImageView arrow,
      @NonNull ImageView arrowdown, @NonNull CardView cardDate, @NonNull TextView csDate,
      @NonNull TextView csTime, @NonNull CardView currentDateFromDataTo,
      @NonNull CardView currentSkyDate, @NonNull TextView currentTime,
      @NonNull LinearLayout dateText, @NonNull TextView errorTxt,
      @NonNull FrameLayout fragmentChangeContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView imgArrow, @NonNull ImageView imgArrow2,
      @NonNull ImageView imgDownArrowDate, @NonNull LinearLayout llChangePlace,
      @NonNull LinearLayout llDataPlace, @NonNull LinearLayout llDateTime,
      @NonNull TextView newEndDate, @NonNull LinearLayout newLlCurrentSky,
      @NonNull LinearLayout newLlTransit, @NonNull TextView newStartDate,
      @NonNull ImageView noProfileImg, @NonNull CardView place, @NonNull TextView placeName,
      @NonNull TextView profileHead, @NonNull TextView profileName,
      @NonNull NestedScrollView scrollView, @NonNull TextView setTime,
      @NonNull TabLayout tablayout, @NonNull ConstraintLayout topHeaderContent,
      @NonNull TextView tvDate, @NonNull TextView tvMonthYear, @NonNull TextView txtEndDate,
      @NonNull TextView txtPlace, @NonNull TextView txtSelectDate,
      @NonNull TextView txtStartDate, @NonNull View view, @NonNull View viewDate) {
    this.rootView = rootView;
    this.ProfileLayout = ProfileLayout;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.cardDate = cardDate;
    this.csDate = csDate;
    this.csTime = csTime;
    this.currentDateFromDataTo = currentDateFromDataTo;
    this.currentSkyDate = currentSkyDate;
    this.currentTime = currentTime;
    this.dateText = dateText;
    this.errorTxt = errorTxt;
    this.fragmentChangeContainer = fragmentChangeContainer;
    this.fragmentContainer = fragmentContainer;
    this.imgArrow = imgArrow;
    this.imgArrow2 = imgArrow2;
    this.imgDownArrowDate = imgDownArrowDate;
    this.llChangePlace = llChangePlace;
    this.llDataPlace = llDataPlace;
    this.llDateTime = llDateTime;
    this.newEndDate = newEndDate;
    this.newLlCurrentSky = newLlCurrentSky;
    this.newLlTransit = newLlTransit;
    this.newStartDate = newStartDate;
    this.noProfileImg = noProfileImg;
    this.place = place;
    this.placeName = placeName;
    this.profileHead = profileHead;
    this.profileName = profileName;
    this.scrollView = scrollView;
    this.setTime = setTime;
    this.tablayout = tablayout;
    this.topHeaderContent = topHeaderContent;
    this.tvDate = tvDate;
    this.tvMonthYear = tvMonthYear;
    this.txtEndDate = txtEndDate;
    this.txtPlace = txtPlace;
    this.txtSelectDate = txtSelectDate;
    this.txtStartDate = txtStartDate;
    this.view = view;
    this.viewDate = viewDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root rather than any child field, so that whole tree is what a caller adds to
    // the screen.
    return rootView;
  }

  @NonNull
  public static FragmentCurrentSkyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the XML root's
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentSkyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching; parent supplies layout params, and addView below
    // attaches root. That addView needs a non-null parent when attachToParent is true. bind runs
    // after attaching, so it sees the same tree either way.
    View root = inflater.inflate(R.layout.fragment_current_sky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentSkyBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and set before each lookup, so it holds the
    // failing id when the block is left by a break.
    int id;
    missingId: {
      // Checks run top to bottom and stop at the first null. For example, if both arrow and
      // tablayout are absent, arrow fails first, tablayout is never looked up, and the message
      // names arrow.
      id = R.id.ProfileLayout;
      ConstraintLayout ProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (ProfileLayout == null) {
        break missingId;
      }

      id = R.id.arrow;
      // The lookup's type comes from the variable. A view with id arrow that is not an ImageView
      // throws ClassCastException here rather than giving null.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      // Ids mix snake_case and camelCase; each field is bound to the exact id name in its own R.id
      // line, not one derived from the field name.
      id = R.id.card_date;
      CardView cardDate = ViewBindings.findChildViewById(rootView, id);
      if (cardDate == null) {
        break missingId;
      }

      id = R.id.cs_date;
      TextView csDate = ViewBindings.findChildViewById(rootView, id);
      if (csDate == null) {
        break missingId;
      }

      id = R.id.cs_time;
      TextView csTime = ViewBindings.findChildViewById(rootView, id);
      if (csTime == null) {
        break missingId;
      }

      id = R.id.current_dateFrom_dataTo;
      CardView currentDateFromDataTo = ViewBindings.findChildViewById(rootView, id);
      if (currentDateFromDataTo == null) {
        break missingId;
      }

      id = R.id.current_sky_date;
      CardView currentSkyDate = ViewBindings.findChildViewById(rootView, id);
      if (currentSkyDate == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.dateText;
      LinearLayout dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
      if (errorTxt == null) {
        break missingId;
      }

      // fragment_change_container and fragmentContainer are two separate FrameLayout ids, and both
      // must exist.
      id = R.id.fragment_change_container;
      FrameLayout fragmentChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeContainer == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_arrow_2;
      ImageView imgArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow2 == null) {
        break missingId;
      }

      id = R.id.img_down_arrow_date;
      ImageView imgDownArrowDate = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrowDate == null) {
        break missingId;
      }

      id = R.id.ll_change_place;
      LinearLayout llChangePlace = ViewBindings.findChildViewById(rootView, id);
      if (llChangePlace == null) {
        break missingId;
      }

      id = R.id.ll_data_place;
      LinearLayout llDataPlace = ViewBindings.findChildViewById(rootView, id);
      if (llDataPlace == null) {
        break missingId;
      }

      id = R.id.ll_date_time;
      LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      // new_end_date, new_start_date, txt_end_date and txt_start_date are four separate TextViews,
      // each required by its own check.
      id = R.id.new_end_date;
      TextView newEndDate = ViewBindings.findChildViewById(rootView, id);
      if (newEndDate == null) {
        break missingId;
      }

      id = R.id.new_ll_currentSky;
      LinearLayout newLlCurrentSky = ViewBindings.findChildViewById(rootView, id);
      if (newLlCurrentSky == null) {
        break missingId;
      }

      id = R.id.new_ll_transit;
      LinearLayout newLlTransit = ViewBindings.findChildViewById(rootView, id);
      if (newLlTransit == null) {
        break missingId;
      }

      id = R.id.new_start_date;
      TextView newStartDate = ViewBindings.findChildViewById(rootView, id);
      if (newStartDate == null) {
        break missingId;
      }

      id = R.id.noProfileImg;
      ImageView noProfileImg = ViewBindings.findChildViewById(rootView, id);
      if (noProfileImg == null) {
        break missingId;
      }

      id = R.id.place;
      CardView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeName;
      TextView placeName = ViewBindings.findChildViewById(rootView, id);
      if (placeName == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.set_time;
      TextView setTime = ViewBindings.findChildViewById(rootView, id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.top_header_content;
      ConstraintLayout topHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_month_year;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.txt_end_date;
      TextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txt_place;
      TextView txtPlace = ViewBindings.findChildViewById(rootView, id);
      if (txtPlace == null) {
        break missingId;
      }

      id = R.id.txt_select_date;
      TextView txtSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectDate == null) {
        break missingId;
      }

      id = R.id.txt_start_date;
      TextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      // The id name view is also looked up by the drop-down bottom sheet binding. Each bind
      // searches only under its own rootView, so the two bindings cannot receive each other's
      // view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_date;
      View viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout. The argument order must
      // match the constructor exactly, as the same-typed parameters give no compile error if
      // swapped.
      return new FragmentCurrentSkyBinding((ConstraintLayout) rootView, ProfileLayout, arrow,
          arrowdown, cardDate, csDate, csTime, currentDateFromDataTo, currentSkyDate,
          currentTime, dateText, errorTxt, fragmentChangeContainer, fragmentContainer, imgArrow,
          imgArrow2, imgDownArrowDate, llChangePlace, llDataPlace, llDateTime, newEndDate,
          newLlCurrentSky, newLlTransit, newStartDate, noProfileImg, place, placeName, profileHead,
          profileName, scrollView, setTime, tablayout, topHeaderContent, tvDate, tvMonthYear,
          txtEndDate, txtPlace, txtSelectDate, txtStartDate, view, viewDate);
    }
    // getResourceName gives "package:id/name", for example
    // "com.sellara.valmevo:id/view_date" when only view_date is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding ever reaches a caller. A layout change that
    // removes or renames any of these ids fails on the first bind rather than later, on a field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
