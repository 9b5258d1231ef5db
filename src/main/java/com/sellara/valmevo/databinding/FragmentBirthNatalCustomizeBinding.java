/*
 * Maps the customize-screen layout onto typed fields: a wheel container, a header row, a profile
 * selection row, a main content area and two text views. inflate builds the tree and delegates to
 * bind. bind resolves each id in order and either constructs the binding or throws, naming the
 * first id it did not find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthNatalCustomizeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This field keeps the capitalised spelling of its id, unlike the other fields, which drop
   * underscores and camel-case the id, as ll_headerContainer becomes llHeaderContainer.
   */
  @NonNull
  public final FrameLayout ZodiacWheelView;

  @NonNull
  public final LinearLayout llHeaderContainer;

  @NonNull
  public final LinearLayout llSelectProfile;

  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView txtHeader;

  /**
   * Private; bind is the only caller, so each argument has already passed a null check.
   */
  private FragmentBirthNatalCustomizeBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout ZodiacWheelView, @NonNull LinearLayout llHeaderContainer,
      @NonNull LinearLayout llSelectProfile, @NonNull ConstraintLayout mainContentContainer,
      @NonNull TextView profileName, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.ZodiacWheelView = ZodiacWheelView;
    this.llHeaderContainer = llHeaderContainer;
    this.llSelectProfile = llSelectProfile;
    this.mainContentContainer = mainContentContainer;
    this.profileName = profileName;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthNatalCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthNatalCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; with false, the call returns the layout's own root
    // for bind. Attaching happens below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_birth_natal_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthNatalCustomizeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Order matters only for reporting: if both ll_selectProfile and txt_header are absent, the
    // error names ll_selectProfile because checking stops there.
    missingId: {
      id = R.id.ZodiacWheelView;
      FrameLayout ZodiacWheelView = ViewBindings.findChildViewById(rootView, id);
      if (ZodiacWheelView == null) {
        break missingId;
      }

      id = R.id.ll_headerContainer;
      LinearLayout llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderContainer == null) {
        break missingId;
      }

      id = R.id.ll_selectProfile;
      LinearLayout llSelectProfile = ViewBindings.findChildViewById(rootView, id);
      if (llSelectProfile == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      ConstraintLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FragmentBirthNatalCustomizeBinding((NestedScrollView) rootView, ZodiacWheelView,
          llHeaderContainer, llSelectProfile, mainContentContainer, profileName, txtHeader);
    }
    // Turns the failing int id back into its resource name, such as one ending in id/txt_header,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
