/*
 * Binds the nine id-bearing views of R.layout.fragment_taro_third, with a RecyclerView under id
 * recycler3, to a ConstraintLayout root. Both inflate overloads lead into bind, which looks up the
 * ids alphabetically from aftertxt to starttxt. bind returns a binding only when all of them exist
 * beneath the root. The first missing id is named in a NullPointerException, and no partial
 * binding is ever produced.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentTaroThirdBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind assigns it by casting the passed view to ConstraintLayout after
   * every lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ImageView, like backimg, leftarrow, rightarrow and starttxt. bind's lookup is typed by
   * the variable it is assigned to, so a differently typed view under one of these ids throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView aftertxt;

  @NonNull
  public final ImageView backimg;

  @NonNull
  public final TextView description;

  @NonNull
  public final NestedScrollView dm;

  @NonNull
  public final ImageView leftarrow;

  @NonNull
  public final TextView name;

  /**
   * Differs from FragmentTaroSecongBinding only in this id and field. The layout must contain a
   * RecyclerView with id recycler3, or bind stops here.
   */
  @NonNull
  public final RecyclerView recycler3;

  @NonNull
  public final ImageView rightarrow;

  @NonNull
  public final ImageView starttxt;

  private FragmentTaroThirdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aftertxt,
      @NonNull ImageView backimg, @NonNull TextView description, @NonNull NestedScrollView dm,
      @NonNull ImageView leftarrow, @NonNull TextView name, @NonNull RecyclerView recycler3,
      @NonNull ImageView rightarrow, @NonNull ImageView starttxt) {
    this.rootView = rootView;
    this.aftertxt = aftertxt;
    this.backimg = backimg;
    this.description = description;
    this.dm = dm;
    this.leftarrow = leftarrow;
    this.name = name;
    this.recycler3 = recycler3;
    this.rightarrow = rightarrow;
    this.starttxt = starttxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaroThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root stays detached and carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaroThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; the explicit addView does. That needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_taro_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaroThirdBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id in "id".
    int id;
    // The checks follow declaration order. A layout missing both leftarrow and rightarrow reports
    // leftarrow, the earlier of the two.
    missingId: {
      id = R.id.aftertxt;
      ImageView aftertxt = ViewBindings.findChildViewById(rootView, id);
      if (aftertxt == null) {
        break missingId;
      }

      id = R.id.backimg;
      ImageView backimg = ViewBindings.findChildViewById(rootView, id);
      if (backimg == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dm;
      NestedScrollView dm = ViewBindings.findChildViewById(rootView, id);
      if (dm == null) {
        break missingId;
      }

      id = R.id.leftarrow;
      ImageView leftarrow = ViewBindings.findChildViewById(rootView, id);
      if (leftarrow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.recycler3;
      RecyclerView recycler3 = ViewBindings.findChildViewById(rootView, id);
      if (recycler3 == null) {
        break missingId;
      }

      id = R.id.rightarrow;
      ImageView rightarrow = ViewBindings.findChildViewById(rootView, id);
      if (rightarrow == null) {
        break missingId;
      }

      id = R.id.starttxt;
      ImageView starttxt = ViewBindings.findChildViewById(rootView, id);
      if (starttxt == null) {
        break missingId;
      }

      // All nine references are non-null at this point. The remaining failure is a
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentTaroThirdBinding((ConstraintLayout) rootView, aftertxt, backimg,
          description, dm, leftarrow, name, recycler3, rightarrow, starttxt);
    }
    // getResourceName turns the stored int back into its full resource name, so the message reads,
    // for example, with "id/recycler3" at its end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
