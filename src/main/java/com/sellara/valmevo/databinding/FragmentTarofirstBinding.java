/*
 * Binds the fragment_tarofirst layout into one object that holds typed references to its
 * ConstraintLayout root and to nine views inside it. Callers either inflate the layout through one
 * of the two inflate methods, which hand the new view to bind, or call bind on a view they already
 * have. bind looks each view up by id in a fixed order and runs the constructor only once all nine
 * are found, so every public field is non-null after construction. The fields are final and set
 * once, and the class adds no behavior beyond holding them.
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

public final class FragmentTarofirstBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns this same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final RecyclerView recycler1;

  @NonNull
  public final ImageView rightarrow;

  @NonNull
  public final ImageView starttxt;

  private FragmentTarofirstBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aftertxt,
      @NonNull ImageView backimg, @NonNull TextView description,
      @NonNull NestedScrollView dm, @NonNull ImageView leftarrow, @NonNull TextView name,
      @NonNull RecyclerView recycler1, @NonNull ImageView rightarrow, @NonNull ImageView starttxt) {
    this.rootView = rootView;
    this.aftertxt = aftertxt;
    this.backimg = backimg;
    this.description = description;
    this.dm = dm;
    this.leftarrow = leftarrow;
    this.name = name;
    this.recycler1 = recycler1;
    this.rightarrow = rightarrow;
    this.starttxt = starttxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTarofirstBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes cannot be turned into layout params, so
    // whoever adds this view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTarofirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. Any given parent only
    // supplies layout params for the root. Attaching through addView below keeps the returned view
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tarofirst, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTarofirstBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // The lookups run in field order and stop at the first absent view, so only that view is
    // reported. For example, if aftertxt and backimg exist but description does not, id holds
    // R.id.description at the break, whatever else is also missing.
    missingId: {
      id = R.id.aftertxt;
      // findChildViewById searches the root's descendants at any depth, but never matches the root
      // itself.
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

      id = R.id.recycler1;
      RecyclerView recycler1 = ViewBindings.findChildViewById(rootView, id);
      if (recycler1 == null) {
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

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even when all nine views were found.
      return new FragmentTarofirstBinding((ConstraintLayout) rootView, aftertxt, backimg,
          description, dm, leftarrow, name, recycler1, rightarrow, starttxt);
    }
    // The message carries the full resource name, such as
    // "com.sellara.valmevo:id/name" when the name view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding is never returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
