/*
 * Wraps the bottom_sheet_payment_choise_layout layout in an object whose eighteen public fields
 * hold its child views, each typed as an image view, text view, card, linear layout, constraint
 * layout or plain view. The inflate overloads inflate the layout and pass its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind finds the children one by one in a
 * fixed order and stops at the first one missing, throwing an exception that names it. As a
 * result, any binding a caller receives has every field set to a view from the same tree.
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

import com.sellara.valmevo.R;

/**
 * The constructor is private, so instances come only from bind, which fills all eighteen fields or
 * none; since the fields are final, changing which views a caller sees means building a new
 * binding from another root.
 */
public final class BottomSheetPaymentChoiseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final TextView chooseText;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final CardView googleIconCard;

  @NonNull
  public final CardView googlePlayCard;

  @NonNull
  public final ConstraintLayout googlePlayCons;

  @NonNull
  public final TextView googlePlayDescTitle;

  @NonNull
  public final ImageView googlePlayIcon;

  @NonNull
  public final LinearLayout googlePlayTextLayout;

  @NonNull
  public final TextView googlePlayTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView iconCard;

  @NonNull
  public final CardView stripeCard;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout upi;

  @NonNull
  public final View view;

  private BottomSheetPaymentChoiseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull TextView chooseText,
      @NonNull TextView descTitle, @NonNull CardView googleIconCard,
      @NonNull CardView googlePlayCard, @NonNull ConstraintLayout googlePlayCons,
      @NonNull TextView googlePlayDescTitle, @NonNull ImageView googlePlayIcon,
      @NonNull LinearLayout googlePlayTextLayout, @NonNull TextView googlePlayTitle,
      @NonNull ImageView icon, @NonNull CardView iconCard, @NonNull CardView stripeCard,
      @NonNull LinearLayout textLayout, @NonNull TextView title, @NonNull ConstraintLayout upi,
      @NonNull View view) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.chooseText = chooseText;
    this.descTitle = descTitle;
    this.googleIconCard = googleIconCard;
    this.googlePlayCard = googlePlayCard;
    this.googlePlayCons = googlePlayCons;
    this.googlePlayDescTitle = googlePlayDescTitle;
    this.googlePlayIcon = googlePlayIcon;
    this.googlePlayTextLayout = googlePlayTextLayout;
    this.googlePlayTitle = googlePlayTitle;
    this.icon = icon;
    this.iconCard = iconCard;
    this.stripeCard = stripeCard;
    this.textLayout = textLayout;
    this.title = title;
    this.upi = upi;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentChoiseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentChoiseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the layout's own root and not the
    // parent; a non-null parent still supplies that root's layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_choise_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentChoiseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so if the lookup returns null the break carries that id to the
    // throw below. Lookups run in the listed order, so when several views are missing only the
    // earliest is reported; for example, with chooseText and upi both absent, the error names
    // chooseText.
    missingId: {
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

      id = R.id.chooseText;
      TextView chooseText = ViewBindings.findChildViewById(rootView, id);
      if (chooseText == null) {
        break missingId;
      }

      id = R.id.descTitle;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.googleIconCard;
      CardView googleIconCard = ViewBindings.findChildViewById(rootView, id);
      if (googleIconCard == null) {
        break missingId;
      }

      id = R.id.googlePlayCard;
      CardView googlePlayCard = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayCard == null) {
        break missingId;
      }

      id = R.id.googlePlayCons;
      // findChildViewById is generic, and its result is cast to the declared type of the variable
      // it is assigned to; if the view with this id in the layout is not a ConstraintLayout, a
      // ClassCastException is thrown here rather than a missing-view error.
      ConstraintLayout googlePlayCons = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayCons == null) {
        break missingId;
      }

      id = R.id.googlePlayDescTitle;
      TextView googlePlayDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayDescTitle == null) {
        break missingId;
      }

      id = R.id.googlePlayIcon;
      ImageView googlePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayIcon == null) {
        break missingId;
      }

      id = R.id.googlePlayTextLayout;
      LinearLayout googlePlayTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayTextLayout == null) {
        break missingId;
      }

      id = R.id.googlePlayTitle;
      TextView googlePlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconCard;
      CardView iconCard = ViewBindings.findChildViewById(rootView, id);
      if (iconCard == null) {
        break missingId;
      }

      id = R.id.stripeCard;
      CardView stripeCard = ViewBindings.findChildViewById(rootView, id);
      if (stripeCard == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upi;
      ConstraintLayout upi = ViewBindings.findChildViewById(rootView, id);
      if (upi == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups succeed; if rootView is not a
      // ConstraintLayout, the cast throws ClassCastException.
      return new BottomSheetPaymentChoiseLayoutBinding((ConstraintLayout) rootView, arrow1, arrow2,
          chooseText, descTitle, googleIconCard, googlePlayCard, googlePlayCons, googlePlayDescTitle,
          googlePlayIcon, googlePlayTextLayout, googlePlayTitle, icon, iconCard, stripeCard,
          textLayout, title, upi, view);
    }
    // The stored id is resolved to its resource name, so the message names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
