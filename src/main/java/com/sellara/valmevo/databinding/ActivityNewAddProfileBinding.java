/*
 * Binds the activity_new_add_profile form layout to 25 typed child fields, so callers reach each
 * widget without their own findViewById calls. The inflate methods build the tree and pass it to
 * bind. bind looks up every child by ID in alphabetical field order and stops at the first absent
 * one with a NullPointerException that names it. bind therefore either returns an instance whose
 * fields are all non-null or throws. The fields are final and set only in the private constructor,
 * so a binding's set of views cannot change after it is created.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNewAddProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addProfile;

  @NonNull
  public final TextView advanceSettings;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout birthPlace;

  @NonNull
  public final TextView birthPlaceLabel;

  @NonNull
  public final LinearLayout birthTime;

  @NonNull
  public final TextView birthTimeLabel;

  /**
   * A ConstraintLayout nested under the root, separate from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout consLay;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateOfBirth;

  @NonNull
  public final TextView dobLabel;

  @NonNull
  public final RadioButton femaleGender;

  @NonNull
  public final CardView formCard;

  /**
   * The RadioGroup and the three RadioButton fields are four separate lookups, so the layout must
   * keep all four IDs or bind throws.
   */
  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RadioButton maleGender;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RadioButton otherGender;

  @NonNull
  public final TextView place;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckBox unknownTime;

  @NonNull
  public final EditText userName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Argument order must match the call in bind exactly. Nine of these are TextViews, so swapping
   * two, such as time and titleText, would still compile and silently bind the wrong widgets.
   */
  private ActivityNewAddProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addProfile, @NonNull TextView advanceSettings, @NonNull ImageView arrow,
      @NonNull LinearLayout birthPlace, @NonNull TextView birthPlaceLabel,
      @NonNull LinearLayout birthTime, @NonNull TextView birthTimeLabel,
      @NonNull ConstraintLayout consLay, @NonNull TextView date, @NonNull LinearLayout dateOfBirth,
      @NonNull TextView dobLabel, @NonNull RadioButton femaleGender, @NonNull CardView formCard,
      @NonNull RadioGroup gender, @NonNull LinearLayout head, @NonNull ProgressBar loader,
      @NonNull RadioButton maleGender, @NonNull TextView nameLabel,
      @NonNull RadioButton otherGender, @NonNull TextView place, @NonNull ImageView profileImage,
      @NonNull TextView time, @NonNull TextView titleText, @NonNull CheckBox unknownTime,
      @NonNull EditText userName) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.advanceSettings = advanceSettings;
    this.arrow = arrow;
    this.birthPlace = birthPlace;
    this.birthPlaceLabel = birthPlaceLabel;
    this.birthTime = birthTime;
    this.birthTimeLabel = birthTimeLabel;
    this.consLay = consLay;
    this.date = date;
    this.dateOfBirth = dateOfBirth;
    this.dobLabel = dobLabel;
    this.femaleGender = femaleGender;
    this.formCard = formCard;
    this.gender = gender;
    this.head = head;
    this.loader = loader;
    this.maleGender = maleGender;
    this.nameLabel = nameLabel;
    this.otherGender = otherGender;
    this.place = place;
    this.profileImage = profileImage;
    this.time = time;
    this.titleText = titleText;
    this.unknownTime = unknownTime;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAddProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAddProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value the layout root, which bind casts. A given
    // parent still provides the layout params.
    View root = inflater.inflate(R.layout.activity_new_add_profile, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAddProfileBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which ID is reported. For example, if both loader and
    // userName are absent, loader is checked first, so only loader appears in the message, and
    // userName surfaces only after loader is restored.
    missingId: {
      id = R.id.addProfile;
      Button addProfile = ViewBindings.findChildViewById(rootView, id);
      if (addProfile == null) {
        break missingId;
      }

      id = R.id.advanceSettings;
      TextView advanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (advanceSettings == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.birthPlace;
      LinearLayout birthPlace = ViewBindings.findChildViewById(rootView, id);
      if (birthPlace == null) {
        break missingId;
      }

      id = R.id.birthPlaceLabel;
      TextView birthPlaceLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceLabel == null) {
        break missingId;
      }

      id = R.id.birthTime;
      LinearLayout birthTime = ViewBindings.findChildViewById(rootView, id);
      if (birthTime == null) {
        break missingId;
      }

      id = R.id.birthTimeLabel;
      TextView birthTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeLabel == null) {
        break missingId;
      }

      id = R.id.consLay;
      ConstraintLayout consLay = ViewBindings.findChildViewById(rootView, id);
      if (consLay == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      LinearLayout dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.dobLabel;
      TextView dobLabel = ViewBindings.findChildViewById(rootView, id);
      if (dobLabel == null) {
        break missingId;
      }

      id = R.id.femaleGender;
      RadioButton femaleGender = ViewBindings.findChildViewById(rootView, id);
      if (femaleGender == null) {
        break missingId;
      }

      id = R.id.formCard;
      CardView formCard = ViewBindings.findChildViewById(rootView, id);
      if (formCard == null) {
        break missingId;
      }

      id = R.id.gender;
      RadioGroup gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.maleGender;
      RadioButton maleGender = ViewBindings.findChildViewById(rootView, id);
      if (maleGender == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.otherGender;
      RadioButton otherGender = ViewBindings.findChildViewById(rootView, id);
      if (otherGender == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The layout ID is title_text, while the field is the camel-case titleText.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unknownTime;
      CheckBox unknownTime = ViewBindings.findChildViewById(rootView, id);
      if (unknownTime == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityNewAddProfileBinding((ConstraintLayout) rootView, addProfile,
          advanceSettings, arrow, birthPlace, birthPlaceLabel, birthTime, birthTimeLabel, consLay,
          date, dateOfBirth, dobLabel, femaleGender, formCard, gender, head, loader, maleGender,
          nameLabel, otherGender, place, profileImage, time, titleText, unknownTime, userName);
    }
    // Reached only through a break, when id holds the failed ID, which getResourceName turns into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
