/*
 * Gives typed access to the thirty-five child views of the activity_moon_calculator_home_page
 * layout, so callers need not look up views by ID themselves. The inflate overloads build the view
 * tree from that layout and pass its root to bind. A caller can also call bind directly on a tree
 * it already has. bind finds each child by ID in a fixed order and either passes all of them, with
 * the root, to the private constructor, or throws at the first one that is absent. Every field is
 * final, so an instance keeps the same views for its whole life, and getRoot returns the
 * ConstraintLayout at the top.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityMoonCalculatorHomePageBinding implements ViewBinding {
  /**
   * The root the binding was made from, reached from outside only through getRoot; every public
   * field below is a view found somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agetxt;

  @NonNull
  public final TextView agetxtval;

  @NonNull
  public final LinearLayout allCardLinear;

  @NonNull
  public final TextView altitudetxt;

  @NonNull
  public final TextView altitudetxtval;

  @NonNull
  public final TextView azimuthtxt;

  @NonNull
  public final TextView azimuthtxtval;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView calendarImg;

  @NonNull
  public final TextView distancetxt;

  @NonNull
  public final TextView distancetxtval;

  @NonNull
  public final ImageView firstImg;

  @NonNull
  public final ImageView fourthImg;

  @NonNull
  public final TextView infoHead;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final LinearLayout l5;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final RecyclerView recyclerView;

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
  public final TextView title;

  /**
   * A ConstraintLayout found by ID among the root's descendants, so it is a separate object from
   * rootView even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout toolbar;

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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores the views and checks nothing itself.
   */
  private ActivityMoonCalculatorHomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agetxt, @NonNull TextView agetxtval, @NonNull LinearLayout allCardLinear,
      @NonNull TextView altitudetxt, @NonNull TextView altitudetxtval,
      @NonNull TextView azimuthtxt, @NonNull TextView azimuthtxtval, @NonNull ImageView back,
      @NonNull ImageView calendarImg, @NonNull TextView distancetxt,
      @NonNull TextView distancetxtval, @NonNull ImageView firstImg, @NonNull ImageView fourthImg,
      @NonNull TextView infoHead, @NonNull LinearLayout l1, @NonNull LinearLayout l2,
      @NonNull LinearLayout l3, @NonNull LinearLayout l4, @NonNull LinearLayout l5,
      @NonNull ProgressBar loader, @NonNull ImageView mainImage,
      @NonNull RecyclerView recyclerView, @NonNull ImageView secondImg, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull ImageView thirdImg,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt4,
      @NonNull TextView zodiactxt, @NonNull TextView zodiactxtval) {
    this.rootView = rootView;
    this.agetxt = agetxt;
    this.agetxtval = agetxtval;
    this.allCardLinear = allCardLinear;
    this.altitudetxt = altitudetxt;
    this.altitudetxtval = altitudetxtval;
    this.azimuthtxt = azimuthtxt;
    this.azimuthtxtval = azimuthtxtval;
    this.back = back;
    this.calendarImg = calendarImg;
    this.distancetxt = distancetxt;
    this.distancetxtval = distancetxtval;
    this.firstImg = firstImg;
    this.fourthImg = fourthImg;
    this.infoHead = infoHead;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.loader = loader;
    this.mainImage = mainImage;
    this.recyclerView = recyclerView;
    this.secondImg = secondImg;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.thirdImg = thirdImg;
    this.title = title;
    this.toolbar = toolbar;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.zodiactxt = zodiactxt;
    this.zodiactxtval = zodiactxtval;
  }

  /**
   * Returns the exact object bind received, with the ViewBinding return type narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is left detached,
   * for the caller to place.
   */
  @NonNull
  public static ActivityMoonCalculatorHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater.inflate always gets false here, so the parent only supplies layout params and
   * the call returns the layout's own root rather than the parent. Attaching is then done by hand
   * with addView. When attachToParent is true, parent must be non-null, because it is dereferenced
   * without a check.
   */
  @NonNull
  public static ActivityMoonCalculatorHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_moon_calculator_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the thirty-five IDs is absent under rootView, and
   * ClassCastException if a found view or the root has a different class than its field.
   */
  @NonNull
  public static ActivityMoonCalculatorHomePageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed, for use in the error message.
    int id;
    // Any break leaves this block early, skips the return and reaches the throw below; only a run
    // in which all thirty-five lookups succeed reaches the constructor.
    missingId: {
      id = R.id.agetxt;
      // findChildViewById searches the root's descendants, not the root itself, and its generic
      // result takes the declared type here. A view that has this ID but is not a TextView
      // therefore fails with ClassCastException, not with the missing-view message.
      TextView agetxt = ViewBindings.findChildViewById(rootView, id);
      if (agetxt == null) {
        break missingId;
      }

      id = R.id.agetxtval;
      TextView agetxtval = ViewBindings.findChildViewById(rootView, id);
      if (agetxtval == null) {
        break missingId;
      }

      id = R.id.allCardLinear;
      LinearLayout allCardLinear = ViewBindings.findChildViewById(rootView, id);
      if (allCardLinear == null) {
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

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.calendarImg;
      ImageView calendarImg = ViewBindings.findChildViewById(rootView, id);
      if (calendarImg == null) {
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

      id = R.id.infoHead;
      TextView infoHead = ViewBindings.findChildViewById(rootView, id);
      if (infoHead == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = ViewBindings.findChildViewById(rootView, id);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.loader;
      // Typed as ProgressBar, so a view with this ID of another class fails on assignment, the
      // same way a mismatched TextView or ImageView would.
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mainImage;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Found like the other children; the binding only holds the RecyclerView and sets no adapter
      // or layout manager on it.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This lookup is for a descendant with the toolbar ID; the root is handled separately by the
      // cast below.
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // The root is cast only here, after every child has been found. For example, if all
      // thirty-five IDs exist but the root is a FrameLayout, the call fails with
      // ClassCastException instead of the missing-view error.
      return new ActivityMoonCalculatorHomePageBinding((ConstraintLayout) rootView, agetxt,
          agetxtval, allCardLinear, altitudetxt, altitudetxtval, azimuthtxt, azimuthtxtval, back,
          calendarImg, distancetxt, distancetxtval, firstImg, fourthImg, infoHead, l1, l2, l3, l4,
          l5, loader, mainImage, recyclerView, secondImg, text1, text2, text3, thirdImg, title,
          toolbar, txt1, txt2, txt3, txt4, zodiactxt, zodiactxtval);
    }
    // Converts the saved numeric ID into its resource name for the message. For example, if both
    // l3 and txt2 are absent, the block breaks at l3, id holds R.id.l3, and only that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the name, so a caller catching that type also
    // catches a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
