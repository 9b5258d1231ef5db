/*
 * Gives typed access to the views of the activity_slider_profile_page layout, so calling code
 * reads fields instead of calling findViewById itself. The inflate methods build the view tree
 * from that layout and hand its root to bind. bind finds each required child by id, checking them
 * one at a time in a fixed order. It either builds the binding with every field set, or throws an
 * exception naming the first id it could not find. A binding belongs to exactly one view tree,
 * because its fields are final and set once. A new tree needs a new inflate or bind call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Implements ViewBinding, whose only requirement is getRoot. Instances come only from the static
 * factories below, so callers never see a half-filled binding.
 */
public final class ActivitySliderProfilePageBinding implements ViewBinding {
  /**
   * The view passed to bind, after the cast to LinearLayout. It is private and exposed through
   * getRoot, so the root reference can't be replaced from outside.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advanceSettings;

  @NonNull
  public final ImageView back;

  /**
   * The birth-date, birth-place and birth-time groups each bind four separate ids: a
   * RelativeLayout named after the value, an icon, an outer layout and a text view. Each id must
   * exist on its own in the layout.
   */
  @NonNull
  public final RelativeLayout birthDate;

  @NonNull
  public final ImageView birthDateIcon;

  @NonNull
  public final RelativeLayout birthDateLayout;

  /**
   * Bound from the resource id birthDate_text. The underscore in the id differs from the field
   * name, so editing the layout id means editing the lookup in bind too.
   */
  @NonNull
  public final TextView birthDateText;

  @NonNull
  public final RelativeLayout birthPlace;

  @NonNull
  public final ImageView birthPlaceIcon;

  @NonNull
  public final RelativeLayout birthPlaceLayout;

  @NonNull
  public final TextView birthPlaceText;

  @NonNull
  public final RelativeLayout birthTime;

  @NonNull
  public final ImageView birthTimeIcon;

  @NonNull
  public final RelativeLayout birthTimeLayout;

  @NonNull
  public final TextView birthTimeText;

  @NonNull
  public final TextView dateInfo;

  @NonNull
  public final TextView dateLabel;

  /**
   * fName is an EditText, so its current content is read through getText() rather than a value
   * stored here.
   */
  @NonNull
  public final EditText fName;

  @NonNull
  public final TextView fNameInfo;

  @NonNull
  public final TextView fNameLabel;

  /**
   * The three CardView fields female, male and other each come with a matching icon field. All six
   * must be present in the layout for bind to succeed.
   */
  @NonNull
  public final CardView female;

  @NonNull
  public final ImageView femaleIcon;

  @NonNull
  public final RelativeLayout firstNameLayout;

  @NonNull
  public final LinearLayout genderOptionsLayout;

  @NonNull
  public final RelativeLayout genderSelectionLayout;

  @NonNull
  public final TextView genderlabel;

  @NonNull
  public final EditText lName;

  @NonNull
  public final TextView lNameInfo;

  @NonNull
  public final TextView lNameLabel;

  /**
   * Bound under its own name with no matching label or info fields, unlike the name, date, place
   * and time groups.
   */
  @NonNull
  public final TextView lab;

  @NonNull
  public final RelativeLayout lastNameLayout;

  @NonNull
  public final CardView male;

  @NonNull
  public final ImageView maleIcon;

  @NonNull
  public final CardView other;

  @NonNull
  public final ImageView otherIcon;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView placeInfo;

  @NonNull
  public final TextView placeLabel;

  /**
   * The only Button in the binding. skip, by contrast, is a TextView, although any View can take a
   * click listener.
   */
  @NonNull
  public final Button proceed;

  /**
   * The four relationship options share one shape: a CardView, a LinearLayout container and a
   * TextView. That gives twelve fields, all looked up separately in bind.
   */
  @NonNull
  public final CardView relationshipDivorced;

  @NonNull
  public final LinearLayout relationshipDivorcedContainer;

  @NonNull
  public final TextView relationshipDivorcedText;

  @NonNull
  public final CardView relationshipInRelationship;

  @NonNull
  public final LinearLayout relationshipInRelationshipContainer;

  @NonNull
  public final TextView relationshipInRelationshipText;

  @NonNull
  public final CardView relationshipMarried;

  @NonNull
  public final LinearLayout relationshipMarriedContainer;

  @NonNull
  public final TextView relationshipMarriedText;

  @NonNull
  public final CardView relationshipSingle;

  @NonNull
  public final LinearLayout relationshipSingleContainer;

  @NonNull
  public final TextView relationshipSingleText;

  @NonNull
  public final TextView relationshipStatusLabel;

  @NonNull
  public final LinearLayout relationshipStatusLayout;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeInfo;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final RelativeLayout timeLayout;

  /**
   * A CheckBox, so its state is read with isChecked() on the bound widget, not through any flag
   * kept in this class.
   */
  @NonNull
  public final CheckBox unknownTime;

  /**
   * Private, so the only path to an instance goes through bind's null checks. Many parameters
   * share a type, such as the long runs of TextView. Because of that, swapping two arguments here
   * or in bind's constructor call still compiles but binds the wrong views.
   */
  private ActivitySliderProfilePageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advanceSettings, @NonNull ImageView back, @NonNull RelativeLayout birthDate,
      @NonNull ImageView birthDateIcon, @NonNull RelativeLayout birthDateLayout,
      @NonNull TextView birthDateText, @NonNull RelativeLayout birthPlace,
      @NonNull ImageView birthPlaceIcon, @NonNull RelativeLayout birthPlaceLayout,
      @NonNull TextView birthPlaceText, @NonNull RelativeLayout birthTime,
      @NonNull ImageView birthTimeIcon, @NonNull RelativeLayout birthTimeLayout,
      @NonNull TextView birthTimeText, @NonNull TextView dateInfo, @NonNull TextView dateLabel,
      @NonNull EditText fName, @NonNull TextView fNameInfo, @NonNull TextView fNameLabel,
      @NonNull CardView female, @NonNull ImageView femaleIcon,
      @NonNull RelativeLayout firstNameLayout, @NonNull LinearLayout genderOptionsLayout,
      @NonNull RelativeLayout genderSelectionLayout, @NonNull TextView genderlabel,
      @NonNull EditText lName, @NonNull TextView lNameInfo, @NonNull TextView lNameLabel,
      @NonNull TextView lab, @NonNull RelativeLayout lastNameLayout, @NonNull CardView male,
      @NonNull ImageView maleIcon, @NonNull CardView other, @NonNull ImageView otherIcon,
      @NonNull TextView place, @NonNull TextView placeInfo, @NonNull TextView placeLabel,
      @NonNull Button proceed, @NonNull CardView relationshipDivorced,
      @NonNull LinearLayout relationshipDivorcedContainer,
      @NonNull TextView relationshipDivorcedText, @NonNull CardView relationshipInRelationship,
      @NonNull LinearLayout relationshipInRelationshipContainer,
      @NonNull TextView relationshipInRelationshipText, @NonNull CardView relationshipMarried,
      @NonNull LinearLayout relationshipMarriedContainer,
      @NonNull TextView relationshipMarriedText, @NonNull CardView relationshipSingle,
      @NonNull LinearLayout relationshipSingleContainer, @NonNull TextView relationshipSingleText,
      @NonNull TextView relationshipStatusLabel, @NonNull LinearLayout relationshipStatusLayout,
      @NonNull TextView skip, @NonNull TextView time, @NonNull TextView timeInfo,
      @NonNull TextView timeLabel, @NonNull RelativeLayout timeLayout,
      @NonNull CheckBox unknownTime) {
    // Plain field assignments with no checks. Non-null values are guaranteed by the caller, bind,
    // which returns early with an exception on any missing view.
    this.rootView = rootView;
    this.advanceSettings = advanceSettings;
    this.back = back;
    this.birthDate = birthDate;
    this.birthDateIcon = birthDateIcon;
    this.birthDateLayout = birthDateLayout;
    this.birthDateText = birthDateText;
    this.birthPlace = birthPlace;
    this.birthPlaceIcon = birthPlaceIcon;
    this.birthPlaceLayout = birthPlaceLayout;
    this.birthPlaceText = birthPlaceText;
    this.birthTime = birthTime;
    this.birthTimeIcon = birthTimeIcon;
    this.birthTimeLayout = birthTimeLayout;
    this.birthTimeText = birthTimeText;
    this.dateInfo = dateInfo;
    this.dateLabel = dateLabel;
    this.fName = fName;
    this.fNameInfo = fNameInfo;
    this.fNameLabel = fNameLabel;
    this.female = female;
    this.femaleIcon = femaleIcon;
    this.firstNameLayout = firstNameLayout;
    this.genderOptionsLayout = genderOptionsLayout;
    this.genderSelectionLayout = genderSelectionLayout;
    this.genderlabel = genderlabel;
    this.lName = lName;
    this.lNameInfo = lNameInfo;
    this.lNameLabel = lNameLabel;
    this.lab = lab;
    this.lastNameLayout = lastNameLayout;
    this.male = male;
    this.maleIcon = maleIcon;
    this.other = other;
    this.otherIcon = otherIcon;
    this.place = place;
    this.placeInfo = placeInfo;
    this.placeLabel = placeLabel;
    this.proceed = proceed;
    this.relationshipDivorced = relationshipDivorced;
    this.relationshipDivorcedContainer = relationshipDivorcedContainer;
    this.relationshipDivorcedText = relationshipDivorcedText;
    this.relationshipInRelationship = relationshipInRelationship;
    this.relationshipInRelationshipContainer = relationshipInRelationshipContainer;
    this.relationshipInRelationshipText = relationshipInRelationshipText;
    this.relationshipMarried = relationshipMarried;
    this.relationshipMarriedContainer = relationshipMarriedContainer;
    this.relationshipMarriedText = relationshipMarriedText;
    this.relationshipSingle = relationshipSingle;
    this.relationshipSingleContainer = relationshipSingleContainer;
    this.relationshipSingleText = relationshipSingleText;
    this.relationshipStatusLabel = relationshipStatusLabel;
    this.relationshipStatusLayout = relationshipStatusLayout;
    this.skip = skip;
    this.time = time;
    this.timeInfo = timeInfo;
    this.timeLabel = timeLabel;
    this.timeLayout = timeLayout;
    this.unknownTime = unknownTime;
  }

  /**
   * Returns the same LinearLayout instance on every call. That root is what gets passed to
   * setContentView or added to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment. Layout params on the XML root are then not
   * resolved against any container.
   */
  @NonNull
  public static ActivitySliderProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced by addView.
   */
  @NonNull
  public static ActivitySliderProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to that container. Passing false
    // keeps the return value as the layout's own root rather than parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_slider_profile_page, parent, false);
    // Attaching happens only after inflation, so root is already known and the same object is both
    // added to parent and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as the exception from bind, after root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all the ids below. This includes a tree inflated
   * elsewhere, as long as the root itself is a LinearLayout.
   */
  @NonNull
  public static ActivitySliderProfilePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name below.
    int id;
    // A labeled block lets each failed lookup jump straight past the return to the error code. The
    // code after the block is reached only on failure, because the success path returns from
    // inside it.
    missingId: {
      // The lookups run in a fixed order, and the first missing one stops the scan. Later ids are
      // not checked, so only one missing id is reported per attempt.
      id = R.id.advanceSettings;
      // findChildViewById is generic, and the declared variable type decides the cast. If a view
      // with this id exists but is not a TextView, the failure is a ClassCastException here, not
      // the missing-view exception.
      TextView advanceSettings = ViewBindings.findChildViewById(rootView, id);
      if (advanceSettings == null) {
        break missingId;
      }

      // Example: if the layout lacks back, advanceSettings is found and id is set to R.id.back.
      // The lookup then returns null and the break leaves id holding R.id.back for the message.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.birthDate;
      RelativeLayout birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.birthDateIcon;
      ImageView birthDateIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthDateIcon == null) {
        break missingId;
      }

      id = R.id.birthDateLayout;
      RelativeLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      // The id name differs from the field name (birthDate_text versus birthDateText), so this is
      // the line to follow if the layout id is renamed.
      id = R.id.birthDate_text;
      TextView birthDateText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateText == null) {
        break missingId;
      }

      id = R.id.birthPlace;
      RelativeLayout birthPlace = ViewBindings.findChildViewById(rootView, id);
      if (birthPlace == null) {
        break missingId;
      }

      id = R.id.birthPlaceIcon;
      ImageView birthPlaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceIcon == null) {
        break missingId;
      }

      id = R.id.birthPlaceLayout;
      RelativeLayout birthPlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceLayout == null) {
        break missingId;
      }

      id = R.id.birthPlace_text;
      TextView birthPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (birthPlaceText == null) {
        break missingId;
      }

      id = R.id.birthTime;
      RelativeLayout birthTime = ViewBindings.findChildViewById(rootView, id);
      if (birthTime == null) {
        break missingId;
      }

      id = R.id.birthTimeIcon;
      ImageView birthTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeIcon == null) {
        break missingId;
      }

      id = R.id.birthTimeLayout;
      RelativeLayout birthTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeLayout == null) {
        break missingId;
      }

      id = R.id.birthTime_text;
      TextView birthTimeText = ViewBindings.findChildViewById(rootView, id);
      if (birthTimeText == null) {
        break missingId;
      }

      id = R.id.dateInfo;
      TextView dateInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateInfo == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // Typed as EditText. The view with this id must be an EditText or a subclass, or the
      // assignment throws.
      id = R.id.fName;
      EditText fName = ViewBindings.findChildViewById(rootView, id);
      if (fName == null) {
        break missingId;
      }

      id = R.id.fNameInfo;
      TextView fNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (fNameInfo == null) {
        break missingId;
      }

      id = R.id.fNameLabel;
      TextView fNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fNameLabel == null) {
        break missingId;
      }

      // The gender cards are CardView from androidx, so the layout must use that class, or a
      // subclass of it, for these ids.
      id = R.id.female;
      CardView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.femaleIcon;
      ImageView femaleIcon = ViewBindings.findChildViewById(rootView, id);
      if (femaleIcon == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      RelativeLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.genderOptionsLayout;
      LinearLayout genderOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderOptionsLayout == null) {
        break missingId;
      }

      id = R.id.genderSelectionLayout;
      RelativeLayout genderSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderSelectionLayout == null) {
        break missingId;
      }

      id = R.id.genderlabel;
      TextView genderlabel = ViewBindings.findChildViewById(rootView, id);
      if (genderlabel == null) {
        break missingId;
      }

      id = R.id.lName;
      EditText lName = ViewBindings.findChildViewById(rootView, id);
      if (lName == null) {
        break missingId;
      }

      id = R.id.lNameInfo;
      TextView lNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (lNameInfo == null) {
        break missingId;
      }

      id = R.id.lNameLabel;
      TextView lNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (lNameLabel == null) {
        break missingId;
      }

      id = R.id.lab;
      TextView lab = ViewBindings.findChildViewById(rootView, id);
      if (lab == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      RelativeLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.male;
      CardView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.maleIcon;
      ImageView maleIcon = ViewBindings.findChildViewById(rootView, id);
      if (maleIcon == null) {
        break missingId;
      }

      id = R.id.other;
      CardView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.otherIcon;
      ImageView otherIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeInfo;
      TextView placeInfo = ViewBindings.findChildViewById(rootView, id);
      if (placeInfo == null) {
        break missingId;
      }

      id = R.id.placeLabel;
      TextView placeLabel = ViewBindings.findChildViewById(rootView, id);
      if (placeLabel == null) {
        break missingId;
      }

      // Typed as Button. A plain TextView under this id would fail the cast even though it looks
      // similar.
      id = R.id.proceed;
      Button proceed = ViewBindings.findChildViewById(rootView, id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.relationshipDivorced;
      CardView relationshipDivorced = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDivorced == null) {
        break missingId;
      }

      // Each relationship container is a LinearLayout, while its sibling card is a CardView, so
      // the two ids cannot be swapped in the layout without breaking the casts.
      id = R.id.relationshipDivorcedContainer;
      LinearLayout relationshipDivorcedContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDivorcedContainer == null) {
        break missingId;
      }

      id = R.id.relationshipDivorcedText;
      TextView relationshipDivorcedText = ViewBindings.findChildViewById(rootView, id);
      if (relationshipDivorcedText == null) {
        break missingId;
      }

      id = R.id.relationshipInRelationship;
      CardView relationshipInRelationship = ViewBindings.findChildViewById(rootView, id);
      if (relationshipInRelationship == null) {
        break missingId;
      }

      id = R.id.relationshipInRelationshipContainer;
      LinearLayout relationshipInRelationshipContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipInRelationshipContainer == null) {
        break missingId;
      }

      id = R.id.relationshipInRelationshipText;
      TextView relationshipInRelationshipText = ViewBindings.findChildViewById(rootView, id);
      if (relationshipInRelationshipText == null) {
        break missingId;
      }

      id = R.id.relationshipMarried;
      CardView relationshipMarried = ViewBindings.findChildViewById(rootView, id);
      if (relationshipMarried == null) {
        break missingId;
      }

      id = R.id.relationshipMarriedContainer;
      LinearLayout relationshipMarriedContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipMarriedContainer == null) {
        break missingId;
      }

      id = R.id.relationshipMarriedText;
      TextView relationshipMarriedText = ViewBindings.findChildViewById(rootView, id);
      if (relationshipMarriedText == null) {
        break missingId;
      }

      id = R.id.relationshipSingle;
      CardView relationshipSingle = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSingle == null) {
        break missingId;
      }

      id = R.id.relationshipSingleContainer;
      LinearLayout relationshipSingleContainer = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSingleContainer == null) {
        break missingId;
      }

      id = R.id.relationshipSingleText;
      TextView relationshipSingleText = ViewBindings.findChildViewById(rootView, id);
      if (relationshipSingleText == null) {
        break missingId;
      }

      id = R.id.relationshipStatusLabel;
      TextView relationshipStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (relationshipStatusLabel == null) {
        break missingId;
      }

      id = R.id.relationshipStatusLayout;
      LinearLayout relationshipStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationshipStatusLayout == null) {
        break missingId;
      }

      // Typed as TextView, so a Button under this id would still pass, since Button extends
      // TextView.
      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeInfo;
      TextView timeInfo = ViewBindings.findChildViewById(rootView, id);
      if (timeInfo == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // The final lookup. If it succeeds, every field has been found and construction cannot fail
      // on a null.
      id = R.id.unknownTime;
      CheckBox unknownTime = ViewBindings.findChildViewById(rootView, id);
      if (unknownTime == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only after all lookups succeed. A root of
      // another type therefore fails with ClassCastException even when every child is present. The
      // argument order here must match the constructor's parameter order exactly.
      return new ActivitySliderProfilePageBinding((LinearLayout) rootView, advanceSettings, back,
          birthDate, birthDateIcon, birthDateLayout, birthDateText, birthPlace, birthPlaceIcon,
          birthPlaceLayout, birthPlaceText, birthTime, birthTimeIcon, birthTimeLayout, birthTimeText,
          dateInfo, dateLabel, fName, fNameInfo, fNameLabel, female, femaleIcon, firstNameLayout,
          genderOptionsLayout, genderSelectionLayout, genderlabel, lName, lNameInfo, lNameLabel, lab,
          lastNameLayout, male, maleIcon, other, otherIcon, place, placeInfo, placeLabel, proceed,
          relationshipDivorced, relationshipDivorcedContainer, relationshipDivorcedText,
          relationshipInRelationship, relationshipInRelationshipContainer,
          relationshipInRelationshipText, relationshipMarried, relationshipMarriedContainer,
          relationshipMarriedText, relationshipSingle, relationshipSingleContainer,
          relationshipSingleText, relationshipStatusLabel, relationshipStatusLayout, skip, time,
          timeInfo, timeLabel, timeLayout, unknownTime);
    }
    // Turns the numeric id left by the failed lookup into its resource name in the
    // package:type/entry form. For example, a missing back view is reported by name instead of as
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name of the one missing view. For the case of a missing
    // back view, the message ends with the name resolved for R.id.back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
