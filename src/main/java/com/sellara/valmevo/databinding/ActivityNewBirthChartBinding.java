/*
 * Binds the activity_new_birth_chart layout. Its root is a NestedScrollView, so getRoot returns
 * that type instead of the ConstraintLayout the other bindings return. The inflate methods build
 * the tree and hand it to bind, which looks up seven children by ID in a fixed order and throws on
 * the first one absent. A returned instance therefore has all seven children set, and callers
 * never need their own null checks.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityNewBirthChartBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The field keeps the capitalised name of the ZodiacWheelView ID as it stands, and is bound only
   * as a FrameLayout.
   */
  @NonNull
  public final FrameLayout ZodiacWheelView;

  @NonNull
  public final ImageView imgLayout;

  @NonNull
  public final LinearLayout llHeaderContainer;

  @NonNull
  public final LinearLayout llSelectProfile;

  /**
   * A ConstraintLayout child of the scrolling root; here the ConstraintLayout is not the root.
   */
  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView txtHeader;

  private ActivityNewBirthChartBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout ZodiacWheelView, @NonNull ImageView imgLayout,
      @NonNull LinearLayout llHeaderContainer, @NonNull LinearLayout llSelectProfile,
      @NonNull ConstraintLayout mainContentContainer, @NonNull TextView profileName,
      @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.ZodiacWheelView = ZodiacWheelView;
    this.imgLayout = imgLayout;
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
  public static ActivityNewBirthChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBirthChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means the returned view is the NestedScrollView root itself rather than
    // the parent, which the cast in bind depends on.
    View root = inflater.inflate(R.layout.activity_new_birth_chart, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBirthChartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ZodiacWheelView;
      FrameLayout ZodiacWheelView = ViewBindings.findChildViewById(rootView, id);
      if (ZodiacWheelView == null) {
        break missingId;
      }

      id = R.id.imgLayout;
      ImageView imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      // IDs with underscores map to camel-case fields: ll_headerContainer becomes
      // llHeaderContainer, main_content_container becomes mainContentContainer, and txt_header
      // becomes txtHeader.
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

      // The cast requires the layout root to be a NestedScrollView; any other type throws
      // ClassCastException.
      return new ActivityNewBirthChartBinding((NestedScrollView) rootView, ZodiacWheelView,
          imgLayout, llHeaderContainer, llSelectProfile, mainContentContainer, profileName,
          txtHeader);
    }
    // id still holds the ID whose lookup failed, so the message names that view, for example
    // txt_header if only the header text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
