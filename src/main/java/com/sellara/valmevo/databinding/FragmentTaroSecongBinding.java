/*
 * Binds the nine id-bearing views of R.layout.fragment_taro_secong, including a RecyclerView under
 * id recycler2, to a ConstraintLayout root. The inflate overloads create the tree, and bind checks
 * the ids alphabetically, from aftertxt to starttxt. bind returns a binding only if every id
 * resolves, so all fields are non-null. A missing id stops the walk and is reported by resource
 * name in a NullPointerException.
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

public final class FragmentTaroSecongBinding implements ViewBinding {
  /**
   * Exposed through getRoot. It is set from the view given to bind, cast to ConstraintLayout after
   * all lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ImageView, as are backimg, leftarrow, rightarrow and starttxt. A view of another class
   * under any of these ids raises ClassCastException at its assignment in bind.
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
   * The only id that differs from FragmentTaroThirdBinding, which binds recycler3 instead. A
   * layout holding recycler3 alone would fail here at recycler2.
   */
  @NonNull
  public final RecyclerView recycler2;

  @NonNull
  public final ImageView rightarrow;

  @NonNull
  public final ImageView starttxt;

  private FragmentTaroSecongBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aftertxt,
      @NonNull ImageView backimg, @NonNull TextView description, @NonNull NestedScrollView dm,
      @NonNull ImageView leftarrow, @NonNull TextView name, @NonNull RecyclerView recycler2,
      @NonNull ImageView rightarrow, @NonNull ImageView starttxt) {
    this.rootView = rootView;
    this.aftertxt = aftertxt;
    this.backimg = backimg;
    this.description = description;
    this.dm = dm;
    this.leftarrow = leftarrow;
    this.name = name;
    this.recycler2 = recycler2;
    this.rightarrow = rightarrow;
    this.starttxt = starttxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaroSecongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaroSecongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and attaching through addView keeps one attach path.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_taro_secong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaroSecongBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves the block with its id in "id".
    int id;
    // Lookups stop at the first gap. If both dm and name are missing, dm is reported, because it
    // comes first.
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

      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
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

      // Reached only with all nine views present. The cast then decides the last outcome and
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentTaroSecongBinding((ConstraintLayout) rootView, aftertxt, backimg,
          description, dm, leftarrow, name, recycler2, rightarrow, starttxt);
    }
    // The numeric id is mapped back to its full resource name, so a missing description shows
    // "id/description" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
