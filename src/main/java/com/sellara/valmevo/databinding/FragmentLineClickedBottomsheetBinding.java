/*
 * Exposes the views of the fragment_line_clicked_bottomsheet layout as nineteen typed fields plus
 * the ConstraintLayout root. The inflate overloads create the tree and forward its root to bind.
 * bind looks up every child by id in declaration order, breaks out at the first miss and throws an
 * exception naming that id. Only when all are present does it call the private constructor, which
 * just stores them. Callers display getRoot and reach the children through the fields.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentLineClickedBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the capital letter of R.id.ChatButton; its type is ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout ChatButton;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final HorizontalScrollView categoryScroll;

  /**
   * Distinct from loader; bind resolves the two from different ids, chatLoader and loader.
   */
  @NonNull
  public final ProgressBar chatLoader;

  @NonNull
  public final CardView chatcard;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final ImageView crossImg;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView paranLines;

  @NonNull
  public final TextView planetName;

  @NonNull
  public final LinearLayout premiumContainer;

  @NonNull
  public final TextView premiumContentTxt;

  /**
   * premiumContentView and view1 are typed as plain View, so bind accepts a widget of any class
   * for their ids.
   */
  @NonNull
  public final View premiumContentView;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView txtLatLon;

  @NonNull
  public final View view1;

  /**
   * Stores the views bind found; being private, instances come only from bind or the inflate
   * overloads.
   */
  private FragmentLineClickedBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ChatButton, @NonNull LinearLayout categoryContainer,
      @NonNull HorizontalScrollView categoryScroll, @NonNull ProgressBar chatLoader,
      @NonNull CardView chatcard, @NonNull LinearLayout contentContainer,
      @NonNull NestedScrollView contentScroll, @NonNull ImageView crossImg,
      @NonNull ConstraintLayout headerContainer, @NonNull ProgressBar loader,
      @NonNull ImageView locationIcon, @NonNull TextView paranLines, @NonNull TextView planetName,
      @NonNull LinearLayout premiumContainer, @NonNull TextView premiumContentTxt,
      @NonNull View premiumContentView, @NonNull TextView tvChat, @NonNull TextView txtLatLon,
      @NonNull View view1) {
    this.rootView = rootView;
    this.ChatButton = ChatButton;
    this.categoryContainer = categoryContainer;
    this.categoryScroll = categoryScroll;
    this.chatLoader = chatLoader;
    this.chatcard = chatcard;
    this.contentContainer = contentContainer;
    this.contentScroll = contentScroll;
    this.crossImg = crossImg;
    this.headerContainer = headerContainer;
    this.loader = loader;
    this.locationIcon = locationIcon;
    this.paranLines = paranLines;
    this.planetName = planetName;
    this.premiumContainer = premiumContainer;
    this.premiumContentTxt = premiumContentTxt;
    this.premiumContentView = premiumContentView;
    this.tvChat = tvChat;
    this.txtLatLon = txtLatLon;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineClickedBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); without a parent, the root's layout params from the
    // XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineClickedBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind, while a non-null parent
    // still lends its layout params.
    View root = inflater.inflate(R.layout.fragment_line_clicked_bottomsheet, parent, false);
    // Attaches only when asked; attachToParent true with a null parent throws NullPointerException
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineClickedBottomsheetBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress so the throw can name it. With cross_img missing,
    // for instance, the first seven lookups pass and the message names cross_img.
    int id;
    // Any failed lookup breaks out of this block to the throw; getting past the last lookup
    // reaches the return.
    missingId: {
      id = R.id.ChatButton;
      // findChildViewById looks among the root's descendants only. An id held by a view of another
      // class throws ClassCastException on assignment instead of breaking out.
      ConstraintLayout ChatButton = ViewBindings.findChildViewById(rootView, id);
      if (ChatButton == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryScroll;
      HorizontalScrollView categoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (categoryScroll == null) {
        break missingId;
      }

      id = R.id.chatLoader;
      ProgressBar chatLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatLoader == null) {
        break missingId;
      }

      id = R.id.chatcard;
      CardView chatcard = ViewBindings.findChildViewById(rootView, id);
      if (chatcard == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      // Snake_case ids such as cross_img map to camelCase fields such as crossImg, so the R.id
      // names must stay as written here.
      id = R.id.cross_img;
      ImageView crossImg = ViewBindings.findChildViewById(rootView, id);
      if (crossImg == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.paran_lines;
      TextView paranLines = ViewBindings.findChildViewById(rootView, id);
      if (paranLines == null) {
        break missingId;
      }

      id = R.id.planet_name;
      TextView planetName = ViewBindings.findChildViewById(rootView, id);
      if (planetName == null) {
        break missingId;
      }

      id = R.id.premiumContainer;
      LinearLayout premiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (premiumContainer == null) {
        break missingId;
      }

      id = R.id.premium_content_txt;
      TextView premiumContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (premiumContentTxt == null) {
        break missingId;
      }

      id = R.id.premium_content_view;
      View premiumContentView = ViewBindings.findChildViewById(rootView, id);
      if (premiumContentView == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.txt_lat_lon;
      TextView txtLatLon = ViewBindings.findChildViewById(rootView, id);
      if (txtLatLon == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // All nineteen lookups succeeded. The root cast throws ClassCastException if the layout root
      // is not a ConstraintLayout, since no earlier step checks its type.
      return new FragmentLineClickedBottomsheetBinding((ConstraintLayout) rootView, ChatButton,
          categoryContainer, categoryScroll, chatLoader, chatcard, contentContainer, contentScroll,
          crossImg, headerContainer, loader, locationIcon, paranLines, planetName, premiumContainer,
          premiumContentTxt, premiumContentView, tvChat, txtLatLon, view1);
    }
    // getResourceName yields the full package:id/name form for the message. The failure is a
    // NullPointerException, and bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
