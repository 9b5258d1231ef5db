/*
 * Binds the activity_astrological_loader layout, whose views include three numbered sets of five
 * (ImageViews, TextViews and LinearLayouts) plus a TextView, an ImageView and a ProgressBar.
 * inflate produces the tree, and bind finds eighteen required views below the root. The private
 * constructor then stores them together with the root, which is also kept as mainlyt. A missing
 * view stops binding with a NullPointerException naming the first absent id; otherwise every field
 * is non-null.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Each numbered set (checkBox1 to 5, predictText1 to 5, userData1 to 5) is held as separate fields
 * with no array, so code that walks a set must name each index.
 */
public final class ActivityAstrologicalLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView analyzingText;

  @NonNull
  public final ImageView checkBox1;

  @NonNull
  public final ImageView checkBox2;

  @NonNull
  public final ImageView checkBox3;

  @NonNull
  public final ImageView checkBox4;

  @NonNull
  public final ImageView checkBox5;

  @NonNull
  public final ImageView gifLoader;

  /**
   * The root layout itself under a second name; it and rootView always refer to one object.
   */
  @NonNull
  public final ConstraintLayout mainlyt;

  @NonNull
  public final TextView predictText1;

  @NonNull
  public final TextView predictText2;

  @NonNull
  public final TextView predictText3;

  @NonNull
  public final TextView predictText4;

  @NonNull
  public final TextView predictText5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout userData1;

  @NonNull
  public final LinearLayout userData2;

  @NonNull
  public final LinearLayout userData3;

  @NonNull
  public final LinearLayout userData4;

  @NonNull
  public final LinearLayout userData5;

  /**
   * Called only from bind, with the root passed both as rootView and as mainlyt; the parameter
   * order here must match that call.
   */
  private ActivityAstrologicalLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analyzingText, @NonNull ImageView checkBox1, @NonNull ImageView checkBox2,
      @NonNull ImageView checkBox3, @NonNull ImageView checkBox4, @NonNull ImageView checkBox5,
      @NonNull ImageView gifLoader, @NonNull ConstraintLayout mainlyt,
      @NonNull TextView predictText1, @NonNull TextView predictText2,
      @NonNull TextView predictText3, @NonNull TextView predictText4,
      @NonNull TextView predictText5, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout userData1, @NonNull LinearLayout userData2,
      @NonNull LinearLayout userData3, @NonNull LinearLayout userData4,
      @NonNull LinearLayout userData5) {
    this.rootView = rootView;
    this.analyzingText = analyzingText;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.gifLoader = gifLoader;
    this.mainlyt = mainlyt;
    this.predictText1 = predictText1;
    this.predictText2 = predictText2;
    this.predictText3 = predictText3;
    this.predictText4 = predictText4;
    this.predictText5 = predictText5;
    this.progressBar = progressBar;
    this.userData1 = userData1;
    this.userData2 = userData2;
    this.userData3 = userData3;
    this.userData4 = userData4;
    this.userData5 = userData5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAstrologicalLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching happens afterwards with
   * addView, so the value handed to bind is the layout root and not the parent.
   */
  @NonNull
  public static ActivityAstrologicalLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_astrological_loader, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAstrologicalLoaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; if checkBox_3 and user_data_1 were both absent, only checkBox_3
    // would be reported because its break comes first.
    missingId: {
      // Ids here use underscores (analyzing_text, checkBox_1, predict_text_1, user_data_1) while
      // the fields drop them and use camel case, so for most views the R.id name and the field
      // name differ.
      id = R.id.analyzing_text;
      TextView analyzingText = ViewBindings.findChildViewById(rootView, id);
      if (analyzingText == null) {
        break missingId;
      }

      id = R.id.checkBox_1;
      ImageView checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox_2;
      ImageView checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox_3;
      ImageView checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox_4;
      ImageView checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBox_5;
      ImageView checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.gifLoader;
      ImageView gifLoader = ViewBindings.findChildViewById(rootView, id);
      if (gifLoader == null) {
        break missingId;
      }

      // Taken from rootView by cast because findChildViewById looks only at descendants; if the
      // root is not a ConstraintLayout, the cast throws ClassCastException before the predict_text
      // lookups.
      ConstraintLayout mainlyt = (ConstraintLayout) rootView;

      id = R.id.predict_text_1;
      TextView predictText1 = ViewBindings.findChildViewById(rootView, id);
      if (predictText1 == null) {
        break missingId;
      }

      id = R.id.predict_text_2;
      TextView predictText2 = ViewBindings.findChildViewById(rootView, id);
      if (predictText2 == null) {
        break missingId;
      }

      id = R.id.predict_text_3;
      TextView predictText3 = ViewBindings.findChildViewById(rootView, id);
      if (predictText3 == null) {
        break missingId;
      }

      id = R.id.predict_text_4;
      TextView predictText4 = ViewBindings.findChildViewById(rootView, id);
      if (predictText4 == null) {
        break missingId;
      }

      id = R.id.predict_text_5;
      TextView predictText5 = ViewBindings.findChildViewById(rootView, id);
      if (predictText5 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_data_1;
      LinearLayout userData1 = ViewBindings.findChildViewById(rootView, id);
      if (userData1 == null) {
        break missingId;
      }

      id = R.id.user_data_2;
      LinearLayout userData2 = ViewBindings.findChildViewById(rootView, id);
      if (userData2 == null) {
        break missingId;
      }

      id = R.id.user_data_3;
      LinearLayout userData3 = ViewBindings.findChildViewById(rootView, id);
      if (userData3 == null) {
        break missingId;
      }

      id = R.id.user_data_4;
      LinearLayout userData4 = ViewBindings.findChildViewById(rootView, id);
      if (userData4 == null) {
        break missingId;
      }

      id = R.id.user_data_5;
      LinearLayout userData5 = ViewBindings.findChildViewById(rootView, id);
      if (userData5 == null) {
        break missingId;
      }

      // Every local passed here was checked non-null above, and the repeated cast of rootView
      // already succeeded for mainlyt.
      return new ActivityAstrologicalLoaderBinding((ConstraintLayout) rootView, analyzingText,
          checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, gifLoader, mainlyt, predictText1,
          predictText2, predictText3, predictText4, predictText5, progressBar, userData1, userData2,
          userData3, userData4, userData5);
    }
    // Converts the id left by the failed step into a name such as
    // com.sellara.valmevo:id/progressBar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception takes the place of a null return, so inflate and bind either give a complete
    // binding or throw.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
