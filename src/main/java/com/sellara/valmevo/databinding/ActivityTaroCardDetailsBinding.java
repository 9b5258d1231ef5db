/*
 * Wraps the activity_taro_card_details layout: a LinearLayout root, a RadioGroup, three
 * RadioButtons, a card image and two text views. inflate creates the tree and passes it to bind.
 * bind resolves each id below the root and builds the binding only when all seven are present;
 * otherwise it throws. The buttons and the group are stored as separate references, and the
 * binding does not check whether the buttons sit inside radioGroup.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for activity_taro_card_details: the three reading tabs and the selected card's reading.
 */
public final class ActivityTaroCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * careerhead, healthhead and lovehead are held only as RadioButtons; which one is checked is
   * read through radioGroup or the buttons themselves, not tracked here.
   */
  @NonNull
  public final RadioButton careerhead;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioButton healthhead;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RadioButton lovehead;

  @NonNull
  public final TextView name;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Private so that bind is the only way to build one, which keeps all seven view fields non-null.
   */
  private ActivityTaroCardDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton careerhead, @NonNull TextView description,
      @NonNull RadioButton healthhead, @NonNull ImageView img, @NonNull RadioButton lovehead,
      @NonNull TextView name, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.careerhead = careerhead;
    this.description = description;
    this.healthhead = healthhead;
    this.img = img;
    this.lovehead = lovehead;
    this.name = name;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaroCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaroCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only below, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_taro_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in field order; only the first missing one is reported.
   */
  @NonNull
  public static ActivityTaroCardDetailsBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id that was not found, and it is turned into the error
    // message below.
    int id;
    missingId: {
      id = R.id.careerhead;
      RadioButton careerhead = ViewBindings.findChildViewById(rootView, id);
      if (careerhead == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.healthhead;
      RadioButton healthhead = ViewBindings.findChildViewById(rootView, id);
      if (healthhead == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lovehead;
      RadioButton lovehead = ViewBindings.findChildViewById(rootView, id);
      if (lovehead == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root throws ClassCastException rather than
      // the missing-view error.
      return new ActivityTaroCardDetailsBinding((LinearLayout) rootView, careerhead, description,
          healthhead, img, lovehead, name, radioGroup);
    }
    // The message carries the full resource name, for example "<package>:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
