/*
 * Holds the views of new_dash_blog_item: a ConstraintLayout root with an ImageView, a CardView,
 * two TextViews and a ShimmerFrameLayout from the Facebook Shimmer library. Inflation goes through
 * the three-argument inflate, which creates the views and delegates to bind. bind resolves the
 * five children in a fixed order and only then calls the private constructor, so every field of a
 * returned binding refers to a view in that tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sellara.valmevo.R;

public final class NewDashBlogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView blogImg;

  @NonNull
  public final CardView blogSection;

  @NonNull
  public final TextView blogTitle;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ShimmerFrameLayout imageShimmerBlog;

  private NewDashBlogItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView blogImg,
      @NonNull CardView blogSection, @NonNull TextView blogTitle, @NonNull TextView btn,
      @NonNull ShimmerFrameLayout imageShimmerBlog) {
    this.rootView = rootView;
    this.blogImg = blogImg;
    this.blogSection = blogSection;
    this.blogTitle = blogTitle;
    this.btn = btn;
    this.imageShimmerBlog = imageShimmerBlog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no LayoutParams for the root, so the layout_width and
   * layout_height values from the XML are not applied. A container supplies its own default params
   * when the view is later added to it.
   */
  @NonNull
  public static NewDashBlogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDashBlogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dash_blog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDashBlogItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.blogImg;
      ImageView blogImg = ViewBindings.findChildViewById(rootView, id);
      if (blogImg == null) {
        break missingId;
      }

      id = R.id.blogSection;
      CardView blogSection = ViewBindings.findChildViewById(rootView, id);
      if (blogSection == null) {
        break missingId;
      }

      id = R.id.blogTitle;
      TextView blogTitle = ViewBindings.findChildViewById(rootView, id);
      if (blogTitle == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The resource ID is imageShimmer_blog while the field is imageShimmerBlog; a missing
      // shimmer view is reported under the underscored ID name.
      id = R.id.imageShimmer_blog;
      ShimmerFrameLayout imageShimmerBlog = ViewBindings.findChildViewById(rootView, id);
      if (imageShimmerBlog == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast to ConstraintLayout throws
      // ClassCastException for a root of another type.
      return new NewDashBlogItemBinding((ConstraintLayout) rootView, blogImg, blogSection,
          blogTitle, btn, imageShimmerBlog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
