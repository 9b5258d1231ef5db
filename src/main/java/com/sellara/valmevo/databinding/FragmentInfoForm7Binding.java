/*
 * Wraps the fragment_info_form7 layout, a CardView containing a close image, an indicator text, a
 * Material linear progress indicator and a ViewPager. inflate builds the layout and calls bind,
 * which resolves these four children in that order. It constructs the binding only when none is
 * missing. A missing child ends bind with a NullPointerException that names its resource, so code
 * using the fields can treat them as present.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.sellara.valmevo.R;

public final class FragmentInfoForm7Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final LinearProgressIndicator loader;

  /**
   * Typed as the androidx ViewPager; if the view with id viewPager is another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentInfoForm7Binding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull TextView indicator, @NonNull LinearProgressIndicator loader,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.close = close;
    this.indicator = indicator;
    this.loader = loader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoForm7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoForm7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the CardView itself comes back; attaching with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_info_form7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoForm7Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.loader;
      LinearProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All four lookups have succeeded here, so only the cast of rootView to CardView can still
      // fail.
      return new FragmentInfoForm7Binding((CardView) rootView, close, indicator, loader, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
