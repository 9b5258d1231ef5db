/*
 * Gives typed, final references to the views of the western zodiac activity layout, so callers
 * read fields instead of searching the view tree. Each of the twelve sign entries has a
 * LinearLayout container, an ImageView and a TextView, and the layout also has a single arrow
 * image and a title text. Both inflate overloads build the tree from
 * R.layout.activity_western_zodiac and pass its root to bind. bind looks up every id once, in a
 * fixed order, and calls the private constructor only when all of them are found. If any id is
 * absent, bind throws a NullPointerException that names that id, so a caller never gets a partly
 * filled binding.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityWesternZodiacBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the root it is given to that type. A
   * layout whose top element is some other view class fails with a ClassCastException in bind, not
   * with the missing-id message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields come in groups of three per sign (container, image, text), ordered alphabetically by
   * name, and each is found by the R.id of the same name.
   */
  @NonNull
  public final LinearLayout aquarius;

  @NonNull
  public final ImageView aquariusImg;

  @NonNull
  public final TextView aquariusText;

  @NonNull
  public final LinearLayout aries;

  @NonNull
  public final ImageView ariesImg;

  @NonNull
  public final TextView ariesText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout cancer;

  @NonNull
  public final ImageView cancerImg;

  @NonNull
  public final TextView cancerText;

  /**
   * The field and its lookup both use the id R.id.capricon exactly as spelled, so renaming the id
   * in the layout also means changing the lookup in bind.
   */
  @NonNull
  public final LinearLayout capricon;

  @NonNull
  public final ImageView capriconImg;

  @NonNull
  public final TextView capriconText;

  @NonNull
  public final LinearLayout gemini;

  @NonNull
  public final ImageView geminiImg;

  @NonNull
  public final TextView geminiText;

  @NonNull
  public final LinearLayout leo;

  @NonNull
  public final ImageView leoImg;

  @NonNull
  public final TextView leoText;

  @NonNull
  public final LinearLayout libra;

  @NonNull
  public final ImageView libraImg;

  @NonNull
  public final TextView libraText;

  @NonNull
  public final LinearLayout pisces;

  @NonNull
  public final ImageView piscesImg;

  @NonNull
  public final TextView piscesText;

  @NonNull
  public final LinearLayout sagittarius;

  @NonNull
  public final ImageView sagittariusImg;

  @NonNull
  public final TextView sagittariusText;

  @NonNull
  public final LinearLayout scorpio;

  @NonNull
  public final ImageView scorpioImg;

  @NonNull
  public final TextView scorpioText;

  @NonNull
  public final LinearLayout taurus;

  @NonNull
  public final ImageView taurusImg;

  @NonNull
  public final TextView taurusText;

  /**
   * Unlike the other fields, this one is looked up by R.id.title_text, not by an id matching the
   * field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout virgo;

  @NonNull
  public final ImageView virgoImg;

  @NonNull
  public final TextView virgoText;

  /**
   * Only bind calls this constructor. Most parameters share a type, so passing two views in the
   * wrong order still compiles and silently binds the wrong views; keep the order identical to the
   * call in bind.
   */
  private ActivityWesternZodiacBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aquarius, @NonNull ImageView aquariusImg, @NonNull TextView aquariusText,
      @NonNull LinearLayout aries, @NonNull ImageView ariesImg, @NonNull TextView ariesText,
      @NonNull ImageView arrow, @NonNull LinearLayout cancer, @NonNull ImageView cancerImg,
      @NonNull TextView cancerText, @NonNull LinearLayout capricon,
      @NonNull ImageView capriconImg, @NonNull TextView capriconText,
      @NonNull LinearLayout gemini, @NonNull ImageView geminiImg, @NonNull TextView geminiText,
      @NonNull LinearLayout leo, @NonNull ImageView leoImg, @NonNull TextView leoText,
      @NonNull LinearLayout libra, @NonNull ImageView libraImg, @NonNull TextView libraText,
      @NonNull LinearLayout pisces, @NonNull ImageView piscesImg, @NonNull TextView piscesText,
      @NonNull LinearLayout sagittarius, @NonNull ImageView sagittariusImg,
      @NonNull TextView sagittariusText, @NonNull LinearLayout scorpio,
      @NonNull ImageView scorpioImg, @NonNull TextView scorpioText,
      @NonNull LinearLayout taurus, @NonNull ImageView taurusImg, @NonNull TextView taurusText,
      @NonNull TextView titleText, @NonNull LinearLayout virgo, @NonNull ImageView virgoImg,
      @NonNull TextView virgoText) {
    this.rootView = rootView;
    this.aquarius = aquarius;
    this.aquariusImg = aquariusImg;
    this.aquariusText = aquariusText;
    this.aries = aries;
    this.ariesImg = ariesImg;
    this.ariesText = ariesText;
    this.arrow = arrow;
    this.cancer = cancer;
    this.cancerImg = cancerImg;
    this.cancerText = cancerText;
    this.capricon = capricon;
    this.capriconImg = capriconImg;
    this.capriconText = capriconText;
    this.gemini = gemini;
    this.geminiImg = geminiImg;
    this.geminiText = geminiText;
    this.leo = leo;
    this.leoImg = leoImg;
    this.leoText = leoText;
    this.libra = libra;
    this.libraImg = libraImg;
    this.libraText = libraText;
    this.pisces = pisces;
    this.piscesImg = piscesImg;
    this.piscesText = piscesText;
    this.sagittarius = sagittarius;
    this.sagittariusImg = sagittariusImg;
    this.sagittariusText = sagittariusText;
    this.scorpio = scorpio;
    this.scorpioImg = scorpioImg;
    this.scorpioText = scorpioText;
    this.taurus = taurus;
    this.taurusImg = taurusImg;
    this.taurusText = taurusText;
    this.titleText = titleText;
    this.virgo = virgo;
    this.virgoImg = virgoImg;
    this.virgoText = virgoText;
  }

  /**
   * Returns the same root object bind received, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to build LayoutParams
   * from. The result is not attached to any view.
   */
  @NonNull
  public static ActivityWesternZodiacBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException. With a parent but attachToParent false, the parent only supplies
   * LayoutParams for the root.
   */
  @NonNull
  public static ActivityWesternZodiacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Inflating with true would return the parent rather than
    // the layout's own root, and bind would then search and cast the wrong view. Attaching is done
    // by hand below instead.
    View root = inflater.inflate(R.layout.activity_western_zodiac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the layout has the aquarius views but no view with R.id.aries, the lookup stops at
   * that id and throws. The views after it are not searched.
   */
  @NonNull
  public static ActivityWesternZodiacBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the value of the lookup that failed is
    // still held after the break.
    int id;
    // Every break leaves this block and skips the return, so control falls through to the throw
    // below.
    missingId: {
      id = R.id.aquarius;
      // The search covers rootView and its descendants and returns null when nothing has the id.
      // The result type is inferred from the assignment, so a view of the wrong class fails here
      // with a ClassCastException, not with a null.
      LinearLayout aquarius = ViewBindings.findChildViewById(rootView, id);
      if (aquarius == null) {
        break missingId;
      }

      id = R.id.aquariusImg;
      ImageView aquariusImg = ViewBindings.findChildViewById(rootView, id);
      if (aquariusImg == null) {
        break missingId;
      }

      id = R.id.aquariusText;
      TextView aquariusText = ViewBindings.findChildViewById(rootView, id);
      if (aquariusText == null) {
        break missingId;
      }

      id = R.id.aries;
      LinearLayout aries = ViewBindings.findChildViewById(rootView, id);
      if (aries == null) {
        break missingId;
      }

      id = R.id.ariesImg;
      ImageView ariesImg = ViewBindings.findChildViewById(rootView, id);
      if (ariesImg == null) {
        break missingId;
      }

      id = R.id.ariesText;
      TextView ariesText = ViewBindings.findChildViewById(rootView, id);
      if (ariesText == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.cancer;
      LinearLayout cancer = ViewBindings.findChildViewById(rootView, id);
      if (cancer == null) {
        break missingId;
      }

      id = R.id.cancerImg;
      ImageView cancerImg = ViewBindings.findChildViewById(rootView, id);
      if (cancerImg == null) {
        break missingId;
      }

      id = R.id.cancerText;
      TextView cancerText = ViewBindings.findChildViewById(rootView, id);
      if (cancerText == null) {
        break missingId;
      }

      id = R.id.capricon;
      LinearLayout capricon = ViewBindings.findChildViewById(rootView, id);
      if (capricon == null) {
        break missingId;
      }

      id = R.id.capriconImg;
      ImageView capriconImg = ViewBindings.findChildViewById(rootView, id);
      if (capriconImg == null) {
        break missingId;
      }

      id = R.id.capriconText;
      TextView capriconText = ViewBindings.findChildViewById(rootView, id);
      if (capriconText == null) {
        break missingId;
      }

      id = R.id.gemini;
      LinearLayout gemini = ViewBindings.findChildViewById(rootView, id);
      if (gemini == null) {
        break missingId;
      }

      id = R.id.geminiImg;
      ImageView geminiImg = ViewBindings.findChildViewById(rootView, id);
      if (geminiImg == null) {
        break missingId;
      }

      id = R.id.geminiText;
      TextView geminiText = ViewBindings.findChildViewById(rootView, id);
      if (geminiText == null) {
        break missingId;
      }

      id = R.id.leo;
      LinearLayout leo = ViewBindings.findChildViewById(rootView, id);
      if (leo == null) {
        break missingId;
      }

      id = R.id.leoImg;
      ImageView leoImg = ViewBindings.findChildViewById(rootView, id);
      if (leoImg == null) {
        break missingId;
      }

      id = R.id.leoText;
      TextView leoText = ViewBindings.findChildViewById(rootView, id);
      if (leoText == null) {
        break missingId;
      }

      id = R.id.libra;
      LinearLayout libra = ViewBindings.findChildViewById(rootView, id);
      if (libra == null) {
        break missingId;
      }

      id = R.id.libraImg;
      ImageView libraImg = ViewBindings.findChildViewById(rootView, id);
      if (libraImg == null) {
        break missingId;
      }

      id = R.id.libraText;
      TextView libraText = ViewBindings.findChildViewById(rootView, id);
      if (libraText == null) {
        break missingId;
      }

      id = R.id.pisces;
      LinearLayout pisces = ViewBindings.findChildViewById(rootView, id);
      if (pisces == null) {
        break missingId;
      }

      id = R.id.piscesImg;
      ImageView piscesImg = ViewBindings.findChildViewById(rootView, id);
      if (piscesImg == null) {
        break missingId;
      }

      id = R.id.piscesText;
      TextView piscesText = ViewBindings.findChildViewById(rootView, id);
      if (piscesText == null) {
        break missingId;
      }

      id = R.id.sagittarius;
      LinearLayout sagittarius = ViewBindings.findChildViewById(rootView, id);
      if (sagittarius == null) {
        break missingId;
      }

      id = R.id.sagittariusImg;
      ImageView sagittariusImg = ViewBindings.findChildViewById(rootView, id);
      if (sagittariusImg == null) {
        break missingId;
      }

      id = R.id.sagittariusText;
      TextView sagittariusText = ViewBindings.findChildViewById(rootView, id);
      if (sagittariusText == null) {
        break missingId;
      }

      id = R.id.scorpio;
      LinearLayout scorpio = ViewBindings.findChildViewById(rootView, id);
      if (scorpio == null) {
        break missingId;
      }

      id = R.id.scorpioImg;
      ImageView scorpioImg = ViewBindings.findChildViewById(rootView, id);
      if (scorpioImg == null) {
        break missingId;
      }

      id = R.id.scorpioText;
      TextView scorpioText = ViewBindings.findChildViewById(rootView, id);
      if (scorpioText == null) {
        break missingId;
      }

      id = R.id.taurus;
      LinearLayout taurus = ViewBindings.findChildViewById(rootView, id);
      if (taurus == null) {
        break missingId;
      }

      id = R.id.taurusImg;
      ImageView taurusImg = ViewBindings.findChildViewById(rootView, id);
      if (taurusImg == null) {
        break missingId;
      }

      id = R.id.taurusText;
      TextView taurusText = ViewBindings.findChildViewById(rootView, id);
      if (taurusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.virgo;
      LinearLayout virgo = ViewBindings.findChildViewById(rootView, id);
      if (virgo == null) {
        break missingId;
      }

      id = R.id.virgoImg;
      ImageView virgoImg = ViewBindings.findChildViewById(rootView, id);
      if (virgoImg == null) {
        break missingId;
      }

      id = R.id.virgoText;
      TextView virgoText = ViewBindings.findChildViewById(rootView, id);
      if (virgoText == null) {
        break missingId;
      }

      // This is reached only when all 38 lookups have returned views. The root cast to
      // ConstraintLayout is the only check on the root's type.
      return new ActivityWesternZodiacBinding((ConstraintLayout) rootView, aquarius, aquariusImg,
          aquariusText, aries, ariesImg, ariesText, arrow, cancer, cancerImg, cancerText, capricon,
          capriconImg, capriconText, gemini, geminiImg, geminiText, leo, leoImg, leoText, libra,
          libraImg, libraText, pisces, piscesImg, piscesText, sagittarius, sagittariusImg,
          sagittariusText, scorpio, scorpioImg, scorpioText, taurus, taurusImg, taurusText, titleText,
          virgo, virgoImg, virgoText);
    }
    // Turns the numeric id of the failed lookup into its full resource name, so the message shows
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
