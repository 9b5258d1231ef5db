/*
 * Holds typed references to the 26 child views of the fragment_vimshottari_dasha layout, whose
 * root is a NestedScrollView, so callers reach them without repeated id lookups. An instance comes
 * either from inflate, which builds the layout and passes its root to bind, or from bind called
 * directly on a view that was already inflated. bind resolves every child by id in a fixed order
 * before it calls the private constructor, so a constructed instance never holds a null field. If
 * any child is absent, no instance is made and bind throws instead, naming the first id it could
 * not find.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentVimshottariDashaBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; bind casts the view it was given to
   * NestedScrollView, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * PranendTime, Pranplanet and PranstartTime form one end/planet/start trio, and the same trio
   * repeats for the Sookshm, antar, major and prtyantar prefixes, giving 15 TextViews in all.
   */
  @NonNull
  public final TextView PranendTime;

  @NonNull
  public final TextView Pranplanet;

  @NonNull
  public final TextView PranstartTime;

  @NonNull
  public final TextView SookshmendTime;

  @NonNull
  public final TextView Sookshmplanet;

  @NonNull
  public final TextView SookshmstartTime;

  @NonNull
  public final TextView antarendTime;

  @NonNull
  public final TextView antarplanet;

  @NonNull
  public final TextView antarstartTime;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView dec;

  @NonNull
  public final TextView details;

  /**
   * Typed as LinearLayout because bind assigns the lookup result to that type; if the layout gives
   * this id to a different view class, the assignment in bind fails with ClassCastException rather
   * than returning null.
   */
  @NonNull
  public final LinearLayout hidedata;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView majorendTime;

  @NonNull
  public final TextView majorplanet;

  @NonNull
  public final TextView majorstartTime;

  @NonNull
  public final TextView prtyantarendTime;

  @NonNull
  public final TextView prtyantarplanet;

  @NonNull
  public final TextView prtyantarstartTime;

  /**
   * title through title5 are six separate fields, each found by its own id, so adding another one
   * needs a new field, a new constructor parameter and a new lookup in bind.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  /**
   * Private so that only bind can build an instance, after every lookup has returned non-null;
   * most arguments share the TextView type, so a swapped order here or in bind's return would
   * still compile but would point fields at the wrong views.
   */
  private FragmentVimshottariDashaBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView PranendTime, @NonNull TextView Pranplanet, @NonNull TextView PranstartTime,
      @NonNull TextView SookshmendTime, @NonNull TextView Sookshmplanet,
      @NonNull TextView SookshmstartTime, @NonNull TextView antarendTime,
      @NonNull TextView antarplanet, @NonNull TextView antarstartTime, @NonNull CardView card,
      @NonNull TextView dec, @NonNull TextView details, @NonNull LinearLayout hidedata,
      @NonNull ProgressBar loader, @NonNull TextView majorendTime, @NonNull TextView majorplanet,
      @NonNull TextView majorstartTime, @NonNull TextView prtyantarendTime,
      @NonNull TextView prtyantarplanet, @NonNull TextView prtyantarstartTime,
      @NonNull TextView title, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView title3, @NonNull TextView title4, @NonNull TextView title5) {
    this.rootView = rootView;
    this.PranendTime = PranendTime;
    this.Pranplanet = Pranplanet;
    this.PranstartTime = PranstartTime;
    this.SookshmendTime = SookshmendTime;
    this.Sookshmplanet = Sookshmplanet;
    this.SookshmstartTime = SookshmstartTime;
    this.antarendTime = antarendTime;
    this.antarplanet = antarplanet;
    this.antarstartTime = antarstartTime;
    this.card = card;
    this.dec = dec;
    this.details = details;
    this.hidedata = hidedata;
    this.loader = loader;
    this.majorendTime = majorendTime;
    this.majorplanet = majorplanet;
    this.majorstartTime = majorstartTime;
    this.prtyantarendTime = prtyantarendTime;
    this.prtyantarplanet = prtyantarplanet;
    this.prtyantarstartTime = prtyantarstartTime;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
  }

  /**
   * Returns the view bind received, narrowed to NestedScrollView, so callers can use scroll-view
   * methods without their own cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the XML root are not resolved against any
   * container; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static FragmentVimshottariDashaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentVimshottariDashaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater returns the parent
    // rather than the layout root, and bind needs the root; the parent is still passed so that
    // layout parameters for it are built from the root's attributes.
    View root = inflater.inflate(R.layout.fragment_vimshottari_dasha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does no inflating; it works on any view whose subtree holds these ids, such as one inflated
   * elsewhere.
   */
  @NonNull
  public static FragmentVimshottariDashaBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break leaves this labelled block with id still holding the id that failed, skipping the
    // return; reaching the end of the block always returns, so the code after it runs only when a
    // lookup misses.
    missingId: {
      // id is reassigned before each lookup; for example, if PranendTime is found but Pranplanet
      // is not, id equals R.id.Pranplanet when the block is left.
      id = R.id.PranendTime;
      TextView PranendTime = ViewBindings.findChildViewById(rootView, id);
      if (PranendTime == null) {
        break missingId;
      }

      id = R.id.Pranplanet;
      TextView Pranplanet = ViewBindings.findChildViewById(rootView, id);
      if (Pranplanet == null) {
        break missingId;
      }

      id = R.id.PranstartTime;
      TextView PranstartTime = ViewBindings.findChildViewById(rootView, id);
      if (PranstartTime == null) {
        break missingId;
      }

      id = R.id.SookshmendTime;
      TextView SookshmendTime = ViewBindings.findChildViewById(rootView, id);
      if (SookshmendTime == null) {
        break missingId;
      }

      id = R.id.Sookshmplanet;
      TextView Sookshmplanet = ViewBindings.findChildViewById(rootView, id);
      if (Sookshmplanet == null) {
        break missingId;
      }

      id = R.id.SookshmstartTime;
      TextView SookshmstartTime = ViewBindings.findChildViewById(rootView, id);
      if (SookshmstartTime == null) {
        break missingId;
      }

      id = R.id.antarendTime;
      TextView antarendTime = ViewBindings.findChildViewById(rootView, id);
      if (antarendTime == null) {
        break missingId;
      }

      id = R.id.antarplanet;
      TextView antarplanet = ViewBindings.findChildViewById(rootView, id);
      if (antarplanet == null) {
        break missingId;
      }

      id = R.id.antarstartTime;
      TextView antarstartTime = ViewBindings.findChildViewById(rootView, id);
      if (antarstartTime == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dec;
      TextView dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.hidedata;
      LinearLayout hidedata = ViewBindings.findChildViewById(rootView, id);
      if (hidedata == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.majorendTime;
      TextView majorendTime = ViewBindings.findChildViewById(rootView, id);
      if (majorendTime == null) {
        break missingId;
      }

      id = R.id.majorplanet;
      TextView majorplanet = ViewBindings.findChildViewById(rootView, id);
      if (majorplanet == null) {
        break missingId;
      }

      id = R.id.majorstartTime;
      TextView majorstartTime = ViewBindings.findChildViewById(rootView, id);
      if (majorstartTime == null) {
        break missingId;
      }

      id = R.id.prtyantarendTime;
      TextView prtyantarendTime = ViewBindings.findChildViewById(rootView, id);
      if (prtyantarendTime == null) {
        break missingId;
      }

      id = R.id.prtyantarplanet;
      TextView prtyantarplanet = ViewBindings.findChildViewById(rootView, id);
      if (prtyantarplanet == null) {
        break missingId;
      }

      id = R.id.prtyantarstartTime;
      TextView prtyantarstartTime = ViewBindings.findChildViewById(rootView, id);
      if (prtyantarstartTime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      // The root is cast only after all 26 lookups succeed, so a layout lacking a child reports
      // that id first, before any mismatch in the root type can show up.
      return new FragmentVimshottariDashaBinding((NestedScrollView) rootView, PranendTime,
          Pranplanet, PranstartTime, SookshmendTime, Sookshmplanet, SookshmstartTime, antarendTime,
          antarplanet, antarstartTime, card, dec, details, hidedata, loader, majorendTime,
          majorplanet, majorstartTime, prtyantarendTime, prtyantarplanet, prtyantarstartTime, title,
          title1, title2, title3, title4, title5);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // layout id; for an id these resources do not know, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
