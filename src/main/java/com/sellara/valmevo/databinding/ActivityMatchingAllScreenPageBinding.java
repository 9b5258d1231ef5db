/*
 * Wraps the activity_matching_all_screen_page layout as a set of typed view references. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id and either returns a binding holding all of them or throws, naming the first id it
 * could not find. The root must be a ConstraintLayout, and every field is assigned once in the
 * private constructor, so a binding object exists only after every lookup has succeeded.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class ActivityMatchingAllScreenPageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final CardView compatibilityCard;

  @NonNull
  public final ImageView compatibilityImage;

  @NonNull
  public final ConstraintLayout compatibilityLayout;

  @NonNull
  public final TextView compatibilityTitle;

  @NonNull
  public final TextView depthInsight;

  @NonNull
  public final CardView firstProfile;

  @NonNull
  public final TextView firstProfileName;

  @NonNull
  public final TextView likeimage;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView secondProfile;

  @NonNull
  public final TextView secondProfileName;

  @NonNull
  public final CardView synastryCard;

  /**
   * A LinearLayout found under its own id, separate from the CardView field synastryCard.
   */
  @NonNull
  public final LinearLayout synastryCards;

  @NonNull
  public final ImageView synastryImage;

  @NonNull
  public final ConstraintLayout synastryLayout;

  @NonNull
  public final TextView synastryTitle;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   */
  private ActivityMatchingAllScreenPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull CardView compatibilityCard,
      @NonNull ImageView compatibilityImage, @NonNull ConstraintLayout compatibilityLayout,
      @NonNull TextView compatibilityTitle, @NonNull TextView depthInsight,
      @NonNull CardView firstProfile, @NonNull TextView firstProfileName,
      @NonNull TextView likeimage, @NonNull LinearLayout line, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar loader, @NonNull RecyclerView recyclerView,
      @NonNull CardView secondProfile, @NonNull TextView secondProfileName,
      @NonNull CardView synastryCard, @NonNull LinearLayout synastryCards,
      @NonNull ImageView synastryImage, @NonNull ConstraintLayout synastryLayout,
      @NonNull TextView synastryTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.compatibilityCard = compatibilityCard;
    this.compatibilityImage = compatibilityImage;
    this.compatibilityLayout = compatibilityLayout;
    this.compatibilityTitle = compatibilityTitle;
    this.depthInsight = depthInsight;
    this.firstProfile = firstProfile;
    this.firstProfileName = firstProfileName;
    this.likeimage = likeimage;
    this.line = line;
    this.linearLayout = linearLayout;
    this.loader = loader;
    this.recyclerView = recyclerView;
    this.secondProfile = secondProfile;
    this.secondProfileName = secondProfileName;
    this.synastryCard = synastryCard;
    this.synastryCards = synastryCards;
    this.synastryImage = synastryImage;
    this.synastryLayout = synastryLayout;
    this.synastryTitle = synastryTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, typed as ConstraintLayout through a covariant
    // override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityMatchingAllScreenPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent the inflater has nothing
    // from which to build layout params for the root, so the root's layout attributes are not
    // applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingAllScreenPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater returns the parent
    // instead of the layout root, and bind needs the layout root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_matching_all_screen_page, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingAllScreenPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed, and the
    // labeled block lets every failure share the single error path after it.
    missingId: {
      id = R.id.arrow;
      // findChildViewById returns null when no view with this id is found under rootView. The
      // result is cast to the local's declared type, so a view of another class under this id
      // throws ClassCastException rather than taking the null path.
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.compatibilityCard;
      CardView compatibilityCard = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityCard == null) {
        break missingId;
      }

      id = R.id.compatibilityImage;
      ImageView compatibilityImage = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityImage == null) {
        break missingId;
      }

      id = R.id.compatibilityLayout;
      ConstraintLayout compatibilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityLayout == null) {
        break missingId;
      }

      id = R.id.compatibilityTitle;
      TextView compatibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (compatibilityTitle == null) {
        break missingId;
      }

      id = R.id.depthInsight;
      TextView depthInsight = ViewBindings.findChildViewById(rootView, id);
      if (depthInsight == null) {
        break missingId;
      }

      id = R.id.firstProfile;
      CardView firstProfile = ViewBindings.findChildViewById(rootView, id);
      if (firstProfile == null) {
        break missingId;
      }

      id = R.id.firstProfileName;
      TextView firstProfileName = ViewBindings.findChildViewById(rootView, id);
      if (firstProfileName == null) {
        break missingId;
      }

      id = R.id.likeimage;
      TextView likeimage = ViewBindings.findChildViewById(rootView, id);
      if (likeimage == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondProfile;
      CardView secondProfile = ViewBindings.findChildViewById(rootView, id);
      if (secondProfile == null) {
        break missingId;
      }

      id = R.id.secondProfileName;
      TextView secondProfileName = ViewBindings.findChildViewById(rootView, id);
      if (secondProfileName == null) {
        break missingId;
      }

      id = R.id.synastryCard;
      CardView synastryCard = ViewBindings.findChildViewById(rootView, id);
      if (synastryCard == null) {
        break missingId;
      }

      id = R.id.synastryCards;
      LinearLayout synastryCards = ViewBindings.findChildViewById(rootView, id);
      if (synastryCards == null) {
        break missingId;
      }

      id = R.id.synastryImage;
      ImageView synastryImage = ViewBindings.findChildViewById(rootView, id);
      if (synastryImage == null) {
        break missingId;
      }

      id = R.id.synastryLayout;
      ConstraintLayout synastryLayout = ViewBindings.findChildViewById(rootView, id);
      if (synastryLayout == null) {
        break missingId;
      }

      id = R.id.synastryTitle;
      TextView synastryTitle = ViewBindings.findChildViewById(rootView, id);
      if (synastryTitle == null) {
        break missingId;
      }

      // The layout id is title_text while the field is titleText; the lookup must use the layout
      // id.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new ActivityMatchingAllScreenPageBinding((ConstraintLayout) rootView, arrow,
          compatibilityCard, compatibilityImage, compatibilityLayout, compatibilityTitle,
          depthInsight, firstProfile, firstProfileName, likeimage, line, linearLayout, loader,
          recyclerView, secondProfile, secondProfileName, synastryCard, synastryCards,
          synastryImage, synastryLayout, synastryTitle, titleText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, if arrow and compatibilityCard are found but compatibilityImage is not, the break
    // leaves id at R.id.compatibilityImage, the message names that id, and the later lookups are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
