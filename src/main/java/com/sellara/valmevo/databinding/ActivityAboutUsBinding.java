/*
 * View binding for the activity_about_us layout, giving typed, non-null references to its scroll
 * root and nine child views. Callers either inflate the layout through one of the inflate methods,
 * which hand off to bind, or call bind directly on a root they already have. bind looks up each
 * required id in turn and builds the binding only when every view is found; otherwise it throws.
 * getRoot returns the NestedScrollView that bind received.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to this type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout aboutUs;

  @NonNull
  public final FancyButton facebookBtn;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FancyButton instaBtn;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView text;

  @NonNull
  public final FancyButton twitterBtn;

  @NonNull
  public final FancyButton websiteBtn;

  @NonNull
  public final FancyButton youtubeBtn;

  /**
   * Private, so instances come only from bind, after every view has been checked for null.
   */
  private ActivityAboutUsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout aboutUs,
      @NonNull FancyButton facebookBtn, @NonNull ImageView img, @NonNull FancyButton instaBtn,
      @NonNull LinearLayout linear1, @NonNull TextView text, @NonNull FancyButton twitterBtn,
      @NonNull FancyButton websiteBtn, @NonNull FancyButton youtubeBtn) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.facebookBtn = facebookBtn;
    this.img = img;
    this.instaBtn = instaBtn;
    this.linear1 = linear1;
    this.text = text;
    this.twitterBtn = twitterBtn;
    this.websiteBtn = websiteBtn;
    this.youtubeBtn = youtubeBtn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterward. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path. id always holds the
    // id searched last, which is the one reported.
    missingId: {
      id = R.id.aboutUs;
      LinearLayout aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.facebookBtn;
      FancyButton facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.instaBtn;
      FancyButton instaBtn = ViewBindings.findChildViewById(rootView, id);
      if (instaBtn == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.twitterBtn;
      FancyButton twitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (twitterBtn == null) {
        break missingId;
      }

      id = R.id.websiteBtn;
      FancyButton websiteBtn = ViewBindings.findChildViewById(rootView, id);
      if (websiteBtn == null) {
        break missingId;
      }

      id = R.id.youtubeBtn;
      FancyButton youtubeBtn = ViewBindings.findChildViewById(rootView, id);
      if (youtubeBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new ActivityAboutUsBinding((NestedScrollView) rootView, aboutUs, facebookBtn, img,
          instaBtn, linear1, text, twitterBtn, websiteBtn, youtubeBtn);
    }
    // Turns the numeric id into its resource name so the error names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
