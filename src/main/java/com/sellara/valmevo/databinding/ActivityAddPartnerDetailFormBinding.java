/*
 * Binds the views of the activity_add_partner_detail_form layout into twenty-four typed fields,
 * plus the root. inflate produces the view tree, and bind looks up each required descendant in a
 * fixed order, stopping at the first one missing. When a view is missing, bind throws a
 * NullPointerException whose message carries that view's resource name. Otherwise bind constructs
 * the binding with every field set. Fields are final and public, and the root is reachable only
 * through getRoot.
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

public final class ActivityAddPartnerDetailFormBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. The nested consLay field is a different
   * view.
   */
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
   * A ConstraintLayout found below the root. It is not the root itself, which is held separately
   * in rootView.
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
   * The RadioGroup and the three RadioButton fields are each looked up on their own by id. bind
   * does not check how they are nested.
   */
  @NonNull
  public final RadioGroup gender;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final RadioButton maleGender;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RadioButton otherGender;

  @NonNull
  public final TextView partnerText;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CheckBox unknownTime;

  @NonNull
  public final EditText userName;

  /**
   * Many parameters share the type TextView or LinearLayout, so swapping two of them would still
   * compile but would bind the wrong view. Every assignment must keep name matched to name.
   */
  private ActivityAddPartnerDetailFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addProfile, @NonNull TextView advanceSettings, @NonNull ImageView arrow,
      @NonNull LinearLayout birthPlace, @NonNull TextView birthPlaceLabel,
      @NonNull LinearLayout birthTime, @NonNull TextView birthTimeLabel,
      @NonNull ConstraintLayout consLay, @NonNull TextView date, @NonNull LinearLayout dateOfBirth,
      @NonNull TextView dobLabel, @NonNull RadioButton femaleGender, @NonNull CardView formCard,
      @NonNull RadioGroup gender, @NonNull LinearLayout head, @NonNull RadioButton maleGender,
      @NonNull TextView nameLabel, @NonNull RadioButton otherGender, @NonNull TextView partnerText,
      @NonNull TextView place, @NonNull TextView time, @NonNull TextView titleText,
      @NonNull CheckBox unknownTime, @NonNull EditText userName) {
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
    this.maleGender = maleGender;
    this.nameLabel = nameLabel;
    this.otherGender = otherGender;
    this.partnerText = partnerText;
    this.place = place;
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
  public static ActivityAddPartnerDetailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root with no parent-derived layout parameters. Use
    // the three-argument overload when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPartnerDetailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping the flag false gives the root correct layout parameters. It
    // also makes inflate return the root rather than the parent, which bind depends on.
    View root = inflater.inflate(R.layout.activity_add_partner_detail_form, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPartnerDetailFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All twenty-four lookups sit in one labelled block so that any miss jumps straight to the
    // error path below. For example, if date and userName were both absent, the search would stop
    // at date, the ninth lookup, and only date would be reported.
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

      // findChildViewById searches the views below the root, so the id must belong to a descendant
      // and not to the root itself.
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

      id = R.id.partner_text;
      TextView partnerText = ViewBindings.findChildViewById(rootView, id);
      if (partnerText == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Each lookup's type comes from the local declaration. A view of another class under this id
      // throws ClassCastException here instead of breaking to the error path.
      id = R.id.unknownTime;
      CheckBox unknownTime = ViewBindings.findChildViewById(rootView, id);
      if (unknownTime == null) {
        break missingId;
      }

      // This is the last check, so userName is reported only when every earlier view was found.
      id = R.id.userName;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityAddPartnerDetailFormBinding((ConstraintLayout) rootView, addProfile,
          advanceSettings, arrow, birthPlace, birthPlaceLabel, birthTime, birthTimeLabel, consLay,
          date, dateOfBirth, dobLabel, femaleGender, formCard, gender, head, maleGender, nameLabel,
          otherGender, partnerText, place, time, titleText, unknownTime, userName);
    }
    // Runs only after a break, with id naming the first absent view. getResourceName yields the
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
