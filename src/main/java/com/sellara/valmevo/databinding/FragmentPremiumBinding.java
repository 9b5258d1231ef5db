/*
 * Wraps fragment_premium so that its one included layout is exposed as a nested
 * PremiumLayoutBinding. inflate builds the view tree and passes it to bind, which finds the
 * include by id and binds its contents in turn.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Binding for fragment_premium: the legacy premium tab, which includes premium_layout as
 * premiumFrag.
 */
public final class FragmentPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PremiumLayoutBinding premiumFrag;

  private FragmentPremiumBinding(@NonNull LinearLayout rootView, @NonNull PremiumLayoutBinding premiumFrag) {
    this.rootView = rootView;
    this.premiumFrag = premiumFrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with false and attachToParent is applied by hand, so bind receives
    // the layout root rather than parent; parent must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.fragment_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumBinding bind(@NonNull View rootView) {
    // A missing include throws at once with its full resource name, and the view that is found is
    // handed to PremiumLayoutBinding.bind rather than stored directly.
    int id = R.id.premiumFrag;
    View premiumFrag = ViewBindings.findChildViewById(rootView, id);
    if (premiumFrag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentPremiumBinding((LinearLayout) rootView, PremiumLayoutBinding.bind(premiumFrag));
  }
}
