/*
 * Binds the intro screen page layout to typed fields, one for each of its seven required child
 * views, including a VideoView, a ViewPager2 and a CardView. Both inflate overloads build the tree
 * from R.layout.activity_intro_screen_page and pass it to bind, and callers that already hold the
 * tree call bind directly. Whichever way the holder is built, it is created only after every
 * required view is found, so a layout without one of the ids fails with a NullPointerException
 * naming that id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sellara.valmevo.R;

/**
 * Every field is final and set once by the private constructor, so any instance that exists holds
 * all seven non-null child views.
 */
public final class ActivityIntroScreenPageBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of another type throws ClassCastException instead of reaching this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView btnText;

  @NonNull
  public final ImageView header;

  @NonNull
  public final LinearLayout radioIndicator;

  @NonNull
  public final CardView submit;

  @NonNull
  public final VideoView videos;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntroScreenPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView btnText, @NonNull ImageView header,
      @NonNull LinearLayout radioIndicator, @NonNull CardView submit, @NonNull VideoView videos,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnText = btnText;
    this.header = header;
    this.radioIndicator = radioIndicator;
    this.submit = submit;
    this.videos = videos;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroScreenPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroScreenPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below still lets a non-null parent supply layout params
    // for the root while attachment follows attachToParent; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_intro_screen_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroScreenPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Ids are checked in a fixed order, so when several views are absent the error names the
    // earliest one in this sequence.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_text;
      TextView btnText = ViewBindings.findChildViewById(rootView, id);
      if (btnText == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.radioIndicator;
      LinearLayout radioIndicator = ViewBindings.findChildViewById(rootView, id);
      if (radioIndicator == null) {
        break missingId;
      }

      id = R.id.submit;
      CardView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.videos;
      VideoView videos = ViewBindings.findChildViewById(rootView, id);
      if (videos == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityIntroScreenPageBinding((ConstraintLayout) rootView, arrow, btnText, header,
          radioIndicator, submit, videos, viewPager);
    }
    // getResourceName turns the int id back into its package:type/name form, so a missing
    // view_pager gives a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
