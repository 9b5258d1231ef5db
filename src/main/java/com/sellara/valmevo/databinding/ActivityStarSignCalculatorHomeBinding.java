/*
 * Connects the star sign calculator home layout to code. inflate loads the layout, and bind
 * resolves ten required child views by id into final fields, returning an instance only when all
 * of them exist. getRoot returns the ConstraintLayout root that callers set as content, and the
 * fields never change after bind.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityStarSignCalculatorHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final Button detailBtn;

  @NonNull
  public final CardView profileLayout;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RelativeLayout profileSelectorContainer;

  @NonNull
  public final TextView tapToChangeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt1;

  /**
   * Only bind calls this constructor, after confirming that each of the ten views is present.
   */
  private ActivityStarSignCalculatorHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull ImageView arrowdown, @NonNull Button detailBtn,
      @NonNull CardView profileLayout, @NonNull TextView profileName,
      @NonNull RelativeLayout profileSelectorContainer, @NonNull TextView tapToChangeText,
      @NonNull TextView titleText, @NonNull TextView txt, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.arrowdown = arrowdown;
    this.detailBtn = detailBtn;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.profileSelectorContainer = profileSelectorContainer;
    this.tapToChangeText = tapToChangeText;
    this.titleText = titleText;
    this.txt = txt;
    this.txt1 = txt1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStarSignCalculatorHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStarSignCalculatorHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the inflater returns this layout's root rather than parent;
    // parent only lends layout parameters.
    View root = inflater.inflate(R.layout.activity_star_sign_calculator_home, parent, false);
    // Attaching needs a non-null parent. With attachToParent true and no parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id with no matching view stops the search, so lookups that come after it never run.
   */
  @NonNull
  public static ActivityStarSignCalculatorHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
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

      id = R.id.detailBtn;
      Button detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      CardView profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileSelectorContainer;
      RelativeLayout profileSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSelectorContainer == null) {
        break missingId;
      }

      id = R.id.tapToChangeText;
      TextView tapToChangeText = ViewBindings.findChildViewById(rootView, id);
      if (tapToChangeText == null) {
        break missingId;
      }

      // The resource id title_text feeds the field titleText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // The root is cast only here, after all ten children are found. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ActivityStarSignCalculatorHomeBinding((ConstraintLayout) rootView, arrow, arrowdown,
          detailBtn, profileLayout, profileName, profileSelectorContainer, tapToChangeText,
          titleText, txt, txt1);
    }
    // Converts the failing id into its resource name for the message. An id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
