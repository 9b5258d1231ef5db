/*
 * Binds the lock-list layout, whose root is a ConstraintLayout, to a FancyButton, an ImageView and
 * a TextView. The inflate overloads inflate R.layout.fragment_lock_list and pass its root to bind.
 * bind resolves btn, lock and text in that order and throws NullPointerException naming the first
 * missing id, so only full success reaches the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentLockListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btn;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final TextView text;

  private FragmentLockListBinding(@NonNull ConstraintLayout rootView, @NonNull FancyButton btn,
      @NonNull ImageView lock, @NonNull TextView text) {
    this.rootView = rootView;
    this.btn = btn;
    this.lock = lock;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout root, not parent, is returned. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view's id. For example, if only lock is
    // missing, the message names the lock id and text is never searched for.
    missingId: {
      id = R.id.btn;
      FancyButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; a root of another type fails here with
      // ClassCastException.
      return new FragmentLockListBinding((ConstraintLayout) rootView, btn, lock, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
