/*
 * Binds the item_city_overview_section layout, rooted at a LinearLayout, to two TextViews. inflate
 * creates the root, adds it to a parent if asked, and passes it to bind. bind finds both text
 * views by id and returns the binding or throws, naming the missing id.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ItemCityOverviewSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionDesc;

  @NonNull
  public final TextView sectionTitle;

  private ItemCityOverviewSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionDesc, @NonNull TextView sectionTitle) {
    // Assignments only; bind has already confirmed both children non-null.
    this.rootView = rootView;
    this.sectionDesc = sectionDesc;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityOverviewSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityOverviewSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the section root; when attaching is
    // requested, addView below does it.
    View root = inflater.inflate(R.layout.item_city_overview_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityOverviewSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // sectionDesc is checked before sectionTitle, so a layout lacking both reports sectionDesc.
      id = R.id.sectionDesc;
      TextView sectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (sectionDesc == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new ItemCityOverviewSectionBinding((LinearLayout) rootView, sectionDesc, sectionTitle);
    }
    // Only reached after a break; builds the message from the name of the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
