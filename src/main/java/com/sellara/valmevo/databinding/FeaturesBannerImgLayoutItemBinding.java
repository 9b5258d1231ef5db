/*
 * Binds the features_banner_img_layout_item layout: a ConstraintLayout root containing a
 * background ConstraintLayout, a CardView, an ImageView and a LinearLayout named line. The inflate
 * overloads create the tree and call bind, which looks up the four children once. It wraps them
 * with the root in a holder whose fields never change after construction.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FeaturesBannerImgLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, distinct from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout line;

  private FeaturesBannerImgLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout background, @NonNull CardView cardLayout,
      @NonNull ImageView imageView, @NonNull LinearLayout line) {
    this.rootView = rootView;
    this.background = background;
    this.cardLayout = cardLayout;
    this.imageView = imageView;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturesBannerImgLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturesBannerImgLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.features_banner_img_layout_item, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation rather than in the inflater, so the returned view stays
      // the item root; parent must be non-null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturesBannerImgLayoutItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so when imageView is absent, for example, control
    // leaves with id equal to R.id.imageView and the line check is skipped.
    missingId: {
      id = R.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      CardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new FeaturesBannerImgLayoutItemBinding((ConstraintLayout) rootView, background,
          cardLayout, imageView, line);
    }
    // Builds the message from that id's resource name, naming the view missing from the inflated
    // tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
