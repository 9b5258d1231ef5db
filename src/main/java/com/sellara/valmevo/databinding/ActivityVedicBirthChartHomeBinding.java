/*
 * Collects the twenty views of the activity_vedic_birth_chart_home layout, rooted in a
 * CoordinatorLayout, into one object with typed final fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each of the twenty children in a fixed order and
 * sets id before every lookup. On the first null it jumps out of the labelled block and reports
 * that id. Only when every lookup succeeds does it cast the root and call the private constructor,
 * so a returned binding never holds a null view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sellara.valmevo.R;

public final class ActivityVedicBirthChartHomeBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to it, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView cardtocheck;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView decTxt2;

  @NonNull
  public final CardView detailBtn;

  @NonNull
  public final LinearLayout linearData;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CardView profileLayout;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textforcheck;

  @NonNull
  public final TextView textforcheck1;

  /**
   * Declared as ImageView and filled from the R.id.title_text lookup; any other view class under
   * that id fails bind with ClassCastException.
   */
  @NonNull
  public final ImageView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt1;

  /**
   * Private, so instances come only from bind, which supplies each argument only after its null
   * check has passed.
   */
  private ActivityVedicBirthChartHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView arrow1, @NonNull ImageView arrow2,
      @NonNull ImageView arrowdown, @NonNull CardView card1, @NonNull CardView cardtocheck,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView decTxt2,
      @NonNull CardView detailBtn, @NonNull LinearLayout linearData,
      @NonNull NestedScrollView nestedScrollView, @NonNull CardView profileLayout,
      @NonNull TextView profileName, @NonNull TextView text1, @NonNull TextView textforcheck,
      @NonNull TextView textforcheck1, @NonNull ImageView titleText, @NonNull Toolbar toolbar,
      @NonNull TextView txt, @NonNull TextView txt1) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrowdown = arrowdown;
    this.card1 = card1;
    this.cardtocheck = cardtocheck;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.decTxt2 = decTxt2;
    this.detailBtn = detailBtn;
    this.linearData = linearData;
    this.nestedScrollView = nestedScrollView;
    this.profileLayout = profileLayout;
    this.profileName = profileName;
    this.text1 = text1;
    this.textforcheck = textforcheck;
    this.textforcheck1 = textforcheck1;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.txt = txt;
    this.txt1 = txt1;
  }

  /**
   * Returns the same CoordinatorLayout on every call, with a type narrower than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVedicBirthChartHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root, for example
    // through setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVedicBirthChartHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent so that inflate returns the layout root rather
    // than the parent. When a parent is given, it still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_vedic_birth_chart_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVedicBirthChartHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast on assignment. A view of another class under this id therefore throws
      // ClassCastException instead of breaking out of the block.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrowdown;
      ImageView arrowdown = ViewBindings.findChildViewById(rootView, id);
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.cardtocheck;
      CardView cardtocheck = ViewBindings.findChildViewById(rootView, id);
      if (cardtocheck == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      // Found by id even if nested several levels down, because each child's findViewById covers
      // all of its descendants, not only direct children.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.decTxt2;
      TextView decTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (decTxt2 == null) {
        break missingId;
      }

      id = R.id.detailBtn;
      CardView detailBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailBtn == null) {
        break missingId;
      }

      id = R.id.linearData;
      LinearLayout linearData = ViewBindings.findChildViewById(rootView, id);
      if (linearData == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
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

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.textforcheck;
      TextView textforcheck = ViewBindings.findChildViewById(rootView, id);
      if (textforcheck == null) {
        break missingId;
      }

      id = R.id.textforcheck1;
      TextView textforcheck1 = ViewBindings.findChildViewById(rootView, id);
      if (textforcheck1 == null) {
        break missingId;
      }

      id = R.id.title_text;
      ImageView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The last lookup; if only txt1 is absent, id still equals R.id.txt1 when the block is left.
      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityVedicBirthChartHomeBinding((CoordinatorLayout) rootView, appBarLayout,
          arrow1, arrow2, arrowdown, card1, cardtocheck, collapsingToolbarLayout, decTxt2,
          detailBtn, linearData, nestedScrollView, profileLayout, profileName, text1, textforcheck,
          textforcheck1, titleText, toolbar, txt, txt1);
    }
    // getResourceName gives the full name, for example com.sellara.valmevo:id/txt1, so
    // the message identifies the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported. If several are missing, fixing that one reveals the
    // next on the following bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
