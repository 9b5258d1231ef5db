/*
 * Binds the views of the activity_acg_intro layout into typed fields. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up seven required child views by id in
 * a fixed order, then either constructs the binding or throws an exception naming the first view
 * it could not find. The root must be a ConstraintLayout, because bind casts it, and getRoot hands
 * back that same root. The constructor is private and bind calls it only after every lookup
 * succeeds, so every public field of a binding is non-null.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sellara.valmevo.R;

public final class ActivityAcgIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView backBtn;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final CardView nextCard;

  @NonNull
  public final TextView tvUnlock;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAcgIntroBinding(@NonNull ConstraintLayout rootView, @NonNull CardView backBtn,
      @NonNull ImageView backImg, @NonNull LinearLayout indicatorLayout,
      @NonNull CardView nextCard, @NonNull TextView tvUnlock, @NonNull TextView txtTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backImg = backImg;
    this.indicatorLayout = indicatorLayout;
    this.nextCard = nextCard;
    this.tvUnlock = tvUnlock;
    this.txtTitle = txtTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcgIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container. Callers that need those
    // must use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcgIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so bind receives the layout's own root rather
    // than the parent that a true flag would return. The parent is still passed so the root's
    // layout parameters are generated from it.
    View root = inflater.inflate(R.layout.activity_acg_intro, parent, false);
    // Attaching needs a non-null parent; a null parent with true here fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcgIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that view's
    // id. If back_btn and viewPager were both absent, only back_btn would be named.
    missingId: {
      id = R.id.back_btn;
      CardView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.nextCard;
      CardView nextCard = ViewBindings.findChildViewById(rootView, id);
      if (nextCard == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityAcgIntroBinding((ConstraintLayout) rootView, backBtn, backImg,
          indicatorLayout, nextCard, tvUnlock, txtTitle, viewPager);
    }
    // This point is reached only through a break. getResourceName turns the int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
