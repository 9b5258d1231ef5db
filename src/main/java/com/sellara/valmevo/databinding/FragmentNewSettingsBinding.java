/*
 * Inflates the fragment_new_settings layout, whose root is a NestedScrollView, and resolves four
 * required child views by ID. Both inflate overloads pass the new root to bind, which builds the
 * binding when all four IDs are found and otherwise throws a NullPointerException naming the first
 * missing one, checked in the order appVersionText, frame, phoneIcon, view.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentNewSettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final View view;

  /**
   * The constructor is private, so only bind creates instances, after all four lookups succeed.
   */
  private FragmentNewSettingsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView appVersionText, @NonNull FrameLayout frame, @NonNull ImageView phoneIcon,
      @NonNull View view) {
    this.rootView = rootView;
    this.appVersionText = appVersionText;
    this.frame = frame;
    this.phoneIcon = phoneIcon;
    this.view = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so root is the layout's own root; a true
    // attachToParent with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.fragment_new_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.appVersionText;
      TextView appVersionText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionText == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentNewSettingsBinding((NestedScrollView) rootView, appVersionText, frame,
          phoneIcon, view);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
