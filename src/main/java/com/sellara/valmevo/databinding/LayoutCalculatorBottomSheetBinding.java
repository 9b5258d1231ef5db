/*
 * Wraps one inflated copy of the layout_calculator_bottom_sheet layout and keeps a typed reference
 * to each required child view, so callers read fields instead of searching the view tree. Both
 * inflate overloads inflate the layout and pass its root to bind. The constructor is private, so
 * bind is the only way to build an instance. bind looks up every id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a built object never has a null
 * field. All fields are final and set once.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot, whose return type is
 * narrowed here to CoordinatorLayout.
 */
public final class LayoutCalculatorBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind received.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and refers to a descendant of rootView. bind rejects a null
   * for every one before the constructor runs, so none of them is ever null.
   */
  @NonNull
  public final TextView agetxt;

  @NonNull
  public final TextView agetxtval;

  @NonNull
  public final TextView altitudetxt;

  @NonNull
  public final TextView altitudetxtval;

  @NonNull
  public final TextView azimuthtxt;

  @NonNull
  public final TextView azimuthtxtval;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CardView card1;

  @NonNull
  public final TextView card1head;

  @NonNull
  public final CardView card2;

  @NonNull
  public final TextView card2head;

  @NonNull
  public final TextView card2txt;

  @NonNull
  public final TextView cardtxt2;

  @NonNull
  public final CardView con1;

  @NonNull
  public final TextView datetext;

  @NonNull
  public final TextView distancetxt;

  @NonNull
  public final TextView distancetxtval;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final ImageView fourthImg;

  @NonNull
  public final TextView headText;

  @NonNull
  public final TextView infoHead;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ImageView secondImg;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView thirdImg;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView zodiactxt;

  @NonNull
  public final TextView zodiactxtval;

  /**
   * Arguments are stored exactly in the order bind passes them. Most parameters share the TextView
   * type, so a swapped pair in that call would still compile and would silently bind the wrong
   * views.
   */
  private LayoutCalculatorBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView agetxt, @NonNull TextView agetxtval, @NonNull TextView altitudetxt,
      @NonNull TextView altitudetxtval, @NonNull TextView azimuthtxt,
      @NonNull TextView azimuthtxtval, @NonNull ImageView btnClose, @NonNull CardView card1,
      @NonNull TextView card1head, @NonNull CardView card2, @NonNull TextView card2head,
      @NonNull TextView card2txt, @NonNull TextView cardtxt2, @NonNull CardView con1,
      @NonNull TextView datetext, @NonNull TextView distancetxt, @NonNull TextView distancetxtval,
      @NonNull ImageView firstImg, @NonNull ImageView fourthImg, @NonNull TextView headText,
      @NonNull TextView infoHead, @NonNull ProgressBar loader, @NonNull ImageView mainImage,
      @NonNull ImageView secondImg, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull ImageView thirdImg, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt4,
      @NonNull TextView zodiactxt, @NonNull TextView zodiactxtval) {
    this.rootView = rootView;
    this.agetxt = agetxt;
    this.agetxtval = agetxtval;
    this.altitudetxt = altitudetxt;
    this.altitudetxtval = altitudetxtval;
    this.azimuthtxt = azimuthtxt;
    this.azimuthtxtval = azimuthtxtval;
    this.btnClose = btnClose;
    this.card1 = card1;
    this.card1head = card1head;
    this.card2 = card2;
    this.card2head = card2head;
    this.card2txt = card2txt;
    this.cardtxt2 = cardtxt2;
    this.con1 = con1;
    this.datetext = datetext;
    this.distancetxt = distancetxt;
    this.distancetxtval = distancetxtval;
    this.firstImg = firstImg;
    this.fourthImg = fourthImg;
    this.headText = headText;
    this.infoHead = infoHead;
    this.loader = loader;
    this.mainImage = mainImage;
    this.secondImg = secondImg;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.thirdImg = thirdImg;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.zodiactxt = zodiactxt;
    this.zodiactxtval = zodiactxtval;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view passed to bind, which is the top of the hierarchy when an inflate overload
    // built it.
    return rootView;
  }

  @NonNull
  public static LayoutCalculatorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add getRoot() to a parent to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalculatorBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true, so inflate returns the
    // layout's own root and not the parent. A non-null parent still supplies the layout params for
    // that root.
    View root = inflater.inflate(R.layout.layout_calculator_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The add happens before bind, so if a view is missing the exception comes after the
    // root is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout that contains every required id; bind does the same
   * lookups for a root inflated elsewhere.
   */
  @NonNull
  public static LayoutCalculatorBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block to the error below, with its id in "id".
    int id;
    // The labeled block lets every check share one error path, and only the first missing id is
    // reported. For example, if agetxt is found and agetxtval is not, id holds R.id.agetxtval when
    // the break runs, so the message names agetxtval.
    missingId: {
      // id must be assigned before each lookup, because the code after the block reads it to name
      // the missing view.
      id = R.id.agetxt;
      // findChildViewById searches below rootView. If a view has this id but a different type, the
      // result is not null; the assignment throws ClassCastException instead.
      TextView agetxt = ViewBindings.findChildViewById(rootView, id);
      if (agetxt == null) {
        break missingId;
      }

      id = R.id.agetxtval;
      TextView agetxtval = ViewBindings.findChildViewById(rootView, id);
      if (agetxtval == null) {
        break missingId;
      }

      id = R.id.altitudetxt;
      TextView altitudetxt = ViewBindings.findChildViewById(rootView, id);
      if (altitudetxt == null) {
        break missingId;
      }

      id = R.id.altitudetxtval;
      TextView altitudetxtval = ViewBindings.findChildViewById(rootView, id);
      if (altitudetxtval == null) {
        break missingId;
      }

      id = R.id.azimuthtxt;
      TextView azimuthtxt = ViewBindings.findChildViewById(rootView, id);
      if (azimuthtxt == null) {
        break missingId;
      }

      id = R.id.azimuthtxtval;
      TextView azimuthtxtval = ViewBindings.findChildViewById(rootView, id);
      if (azimuthtxtval == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card1head;
      TextView card1head = ViewBindings.findChildViewById(rootView, id);
      if (card1head == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card2head;
      TextView card2head = ViewBindings.findChildViewById(rootView, id);
      if (card2head == null) {
        break missingId;
      }

      id = R.id.card2txt;
      TextView card2txt = ViewBindings.findChildViewById(rootView, id);
      if (card2txt == null) {
        break missingId;
      }

      id = R.id.cardtxt2;
      TextView cardtxt2 = ViewBindings.findChildViewById(rootView, id);
      if (cardtxt2 == null) {
        break missingId;
      }

      id = R.id.con1;
      CardView con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }

      id = R.id.datetext;
      TextView datetext = ViewBindings.findChildViewById(rootView, id);
      if (datetext == null) {
        break missingId;
      }

      id = R.id.distancetxt;
      TextView distancetxt = ViewBindings.findChildViewById(rootView, id);
      if (distancetxt == null) {
        break missingId;
      }

      id = R.id.distancetxtval;
      TextView distancetxtval = ViewBindings.findChildViewById(rootView, id);
      if (distancetxtval == null) {
        break missingId;
      }

      id = R.id.firstImg;
      ImageView firstImg = ViewBindings.findChildViewById(rootView, id);
      if (firstImg == null) {
        break missingId;
      }

      id = R.id.fourthImg;
      ImageView fourthImg = ViewBindings.findChildViewById(rootView, id);
      if (fourthImg == null) {
        break missingId;
      }

      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.infoHead;
      TextView infoHead = ViewBindings.findChildViewById(rootView, id);
      if (infoHead == null) {
        break missingId;
      }

      id = R.id.loader;
      // The declared type means the view with this id must be a ProgressBar or a subclass of it.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.secondImg;
      ImageView secondImg = ViewBindings.findChildViewById(rootView, id);
      if (secondImg == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.thirdImg;
      ImageView thirdImg = ViewBindings.findChildViewById(rootView, id);
      if (thirdImg == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.zodiactxt;
      TextView zodiactxt = ViewBindings.findChildViewById(rootView, id);
      if (zodiactxt == null) {
        break missingId;
      }

      id = R.id.zodiactxtval;
      TextView zodiactxtval = ViewBindings.findChildViewById(rootView, id);
      if (zodiactxtval == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root's type is checked only at this cast, so
      // a root of the wrong type passes all lookups and then throws ClassCastException.
      return new LayoutCalculatorBottomSheetBinding((CoordinatorLayout) rootView, agetxt, agetxtval,
          altitudetxt, altitudetxtval, azimuthtxt, azimuthtxtval, btnClose, card1, card1head, card2,
          card2head, card2txt, cardtxt2, con1, datetext, distancetxt, distancetxtval, firstImg,
          fourthImg, headText, infoHead, loader, mainImage, secondImg, text1, text2, text3,
          thirdImg, txt1, txt2, txt3, txt4, zodiactxt, zodiactxtval);
    }
    // Turns the numeric id into its readable resource name, in the form
    // "com.sellara.valmevo:id/agetxt".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails as a NullPointerException, with the
    // resource name at the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
