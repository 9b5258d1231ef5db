/*
 * Binds the views of the activity_nine_card_details layout to typed fields. Either inflate method
 * builds the tree from that layout, and bind looks up seven child views by id in order. bind
 * builds the binding only if every lookup finds its view, and otherwise throws, naming the first
 * missing id. The private constructor leaves bind as the only way to get an instance, so each
 * public field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

@SuppressWarnings("all")
public final class ActivityNineCardDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * Filled from the id fragment_container and typed as LinearLayout, so if the layout changes this
   * view to another class, bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout fragmentContainer;

  /**
   * The three RadioButton fields and the RadioGroup below are each found by their own id; bind
   * does not check how they are nested.
   */
  @NonNull
  public final RadioButton futurehead;

  @NonNull
  public final RadioButton pasthead;

  @NonNull
  public final RadioButton presenthead;

  @NonNull
  public final RadioGroup tabLayout;

  @NonNull
  public final TextView txtReading;

  private ActivityNineCardDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull LinearLayout fragmentContainer,
      @NonNull RadioButton futurehead, @NonNull RadioButton pasthead,
      @NonNull RadioButton presenthead, @NonNull RadioGroup tabLayout, @NonNull TextView txtReading) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.fragmentContainer = fragmentContainer;
    this.futurehead = futurehead;
    this.pasthead = pasthead;
    this.presenthead = presenthead;
    this.tabLayout = tabLayout;
    this.txtReading = txtReading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNineCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNineCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true; attaching is done
    // separately, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_nine_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNineCardDetailsBinding bind(@NonNull View rootView) {
    // The first lookup that finds no view leaves the block with its id kept for the error.
    int id;
    // Breaking out of this block skips the return and reaches the error path, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.futurehead;
      RadioButton futurehead = ViewBindings.findChildViewById(rootView, id);
      if (futurehead == null) {
        break missingId;
      }

      id = R.id.pasthead;
      RadioButton pasthead = ViewBindings.findChildViewById(rootView, id);
      if (pasthead == null) {
        break missingId;
      }

      id = R.id.presenthead;
      RadioButton presenthead = ViewBindings.findChildViewById(rootView, id);
      if (presenthead == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      RadioGroup tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The id txt_reading fills the field txtReading; this is the last of the seven lookups.
      id = R.id.txt_reading;
      TextView txtReading = ViewBindings.findChildViewById(rootView, id);
      if (txtReading == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityNineCardDetailsBinding((ConstraintLayout) rootView, arrow,
          fragmentContainer, futurehead, pasthead, presenthead, tabLayout, txtReading);
    }
    // For a missing tabLayout, the message would end in com.sellara.valmevo:id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
