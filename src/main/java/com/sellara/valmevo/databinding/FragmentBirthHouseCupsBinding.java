/*
 * Binds the fragment_birth_house_cups layout, a NestedScrollView root, to three children: the
 * LinearLayout houseCups, the CardView houseDescCard and the TextView houseDescText. inflate
 * builds the tree and hands it to bind. bind finds each child by id in that order and throws a
 * NullPointerException naming the first one absent, so every reference in a returned instance is
 * set.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentBirthHouseCupsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout houseCups;

  @NonNull
  public final CardView houseDescCard;

  @NonNull
  public final TextView houseDescText;

  /**
   * Only bind builds instances, after all three lookups succeed.
   */
  private FragmentBirthHouseCupsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout houseCups, @NonNull CardView houseDescCard,
      @NonNull TextView houseDescText) {
    this.rootView = rootView;
    this.houseCups = houseCups;
    this.houseDescCard = houseDescCard;
    this.houseDescText = houseDescText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBirthHouseCupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBirthHouseCupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked; attachToParent true with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.fragment_birth_house_cups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBirthHouseCupsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if both houseCups and houseDescText are missing, only
      // houseCups is named in the error.
      id = R.id.houseCups;
      LinearLayout houseCups = ViewBindings.findChildViewById(rootView, id);
      if (houseCups == null) {
        break missingId;
      }

      id = R.id.houseDescCard;
      CardView houseDescCard = ViewBindings.findChildViewById(rootView, id);
      if (houseDescCard == null) {
        break missingId;
      }

      id = R.id.houseDescText;
      TextView houseDescText = ViewBindings.findChildViewById(rootView, id);
      if (houseDescText == null) {
        break missingId;
      }

      // Throws ClassCastException, not the missing-view error, when the layout's root is not a
      // NestedScrollView.
      return new FragmentBirthHouseCupsBinding((NestedScrollView) rootView, houseCups, houseDescCard,
          houseDescText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
