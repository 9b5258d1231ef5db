/*
 * Gives typed access to the eighteen child views of the fragment_user_billing_details_bottom_sheet
 * layout, whose NestedScrollView root holds seven EditText inputs, a RecyclerView, a ProgressBar,
 * a Button and several containers and labels. Callers either inflate the layout through an inflate
 * overload or pass an already inflated root to bind, and both routes end in the same lookups. bind
 * checks each id in alphabetical order, which matches the field order. It returns a holder only
 * when every view is found, so any holder a caller has has all eighteen fields set.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentUserBillingDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as NestedScrollView; it is the same object bind was given.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The seven EditText fields (addressLine, addressLine2, city, countryName, name, postalCode,
   * state) refer to the live input views, so reading or writing through them acts directly on the
   * screen.
   */
  @NonNull
  public final EditText addressLine;

  @NonNull
  public final EditText addressLine2;

  @NonNull
  public final EditText city;

  @NonNull
  public final LinearLayout cityStateName;

  @NonNull
  public final EditText countryName;

  @NonNull
  public final ConstraintLayout formConst;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout mainCons;

  @NonNull
  public final ConstraintLayout mainLay;

  @NonNull
  public final TextView manageBtn;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button payButton;

  @NonNull
  public final EditText postalCode;

  @NonNull
  public final LinearLayout searchCountryCity;

  @NonNull
  public final EditText state;

  @NonNull
  public final TextView text;

  /**
   * Found by id only; nothing here sets an adapter or layout manager on it, so the caller has to
   * attach both before it shows rows.
   */
  @NonNull
  public final RecyclerView userBillingRecyclerView;

  @NonNull
  public final View view;

  /**
   * Takes the root plus all eighteen children in field order; it is private so it can only be
   * reached from bind once each lookup has succeeded.
   */
  private FragmentUserBillingDetailsBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText addressLine, @NonNull EditText addressLine2, @NonNull EditText city,
      @NonNull LinearLayout cityStateName, @NonNull EditText countryName,
      @NonNull ConstraintLayout formConst, @NonNull ProgressBar loader,
      @NonNull ConstraintLayout mainCons, @NonNull ConstraintLayout mainLay,
      @NonNull TextView manageBtn, @NonNull EditText name, @NonNull Button payButton,
      @NonNull EditText postalCode, @NonNull LinearLayout searchCountryCity,
      @NonNull EditText state, @NonNull TextView text,
      @NonNull RecyclerView userBillingRecyclerView, @NonNull View view) {
    this.rootView = rootView;
    this.addressLine = addressLine;
    this.addressLine2 = addressLine2;
    this.city = city;
    this.cityStateName = cityStateName;
    this.countryName = countryName;
    this.formConst = formConst;
    this.loader = loader;
    this.mainCons = mainCons;
    this.mainLay = mainLay;
    this.manageBtn = manageBtn;
    this.name = name;
    this.payButton = payButton;
    this.postalCode = postalCode;
    this.searchCountryCity = searchCountryCity;
    this.state = state;
    this.text = text;
    this.userBillingRecyclerView = userBillingRecyclerView;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBillingDetailsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container: the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBillingDetailsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive the root's layout params from it; attach
    // stays false so the returned view is the layout's NestedScrollView root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.fragment_user_billing_details_bottom_sheet, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; calling with attachToParent true and a null parent fails
      // at this point with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBillingDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields, so when several views are
      // missing only the earliest in that order is reported.
      id = R.id.addressLine;
      EditText addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      EditText addressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.city;
      EditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityStateName;
      LinearLayout cityStateName = ViewBindings.findChildViewById(rootView, id);
      if (cityStateName == null) {
        break missingId;
      }

      id = R.id.countryName;
      EditText countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.formConst;
      ConstraintLayout formConst = ViewBindings.findChildViewById(rootView, id);
      if (formConst == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.mainCons;
      ConstraintLayout mainCons = ViewBindings.findChildViewById(rootView, id);
      if (mainCons == null) {
        break missingId;
      }

      id = R.id.mainLay;
      ConstraintLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.manageBtn;
      TextView manageBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageBtn == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payButton;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.postalCode;
      EditText postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.searchCountryCity;
      LinearLayout searchCountryCity = ViewBindings.findChildViewById(rootView, id);
      if (searchCountryCity == null) {
        break missingId;
      }

      id = R.id.state;
      EditText state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.userBillingRecyclerView;
      RecyclerView userBillingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (userBillingRecyclerView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All eighteen locals are non-null at this point; the cast throws ClassCastException if
      // rootView is not a NestedScrollView, for example a view inflated from another layout.
      return new FragmentUserBillingDetailsBottomSheetBinding((NestedScrollView) rootView,
          addressLine, addressLine2, city, cityStateName, countryName, formConst, loader, mainCons,
          mainLay, manageBtn, name, payButton, postalCode, searchCountryCity, state, text,
          userBillingRecyclerView, view);
    }
    // Example: if addressLine through mainLay resolve but manageBtn does not, id is R.id.manageBtn
    // and the thrown message ends with its package:id/manageBtn resource name; an id missing from
    // the resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
