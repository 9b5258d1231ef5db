/*
 * Binds the feeds_form_6 layout, a CardView root with a single required ImageView, and returns a
 * holder for both.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeedsForm6Binding implements ViewBinding {
  @NonNull
  private final androidx.cardview.widget.CardView rootView;

  @NonNull
  public final ImageView img;

  private FeedsForm6Binding(@NonNull androidx.cardview.widget.CardView rootView,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public androidx.cardview.widget.CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedsForm6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedsForm6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here returns the CardView rather than the parent, and the explicit addView
    // then attaches it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.feeds_form_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedsForm6Binding bind(@NonNull View rootView) {
    // With one child there is no labeled block: the lookup is checked inline, and a missing img
    // throws at once with the full resource name in the message.
    int id = R.id.img;
    ImageView img = ViewBindings.findChildViewById(rootView, id);
    if (img == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a CardView. getRoot then returns it without further
    // checks.
    return new FeedsForm6Binding((androidx.cardview.widget.CardView) rootView, img);
  }
}
