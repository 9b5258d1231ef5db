/*
 * Gives callers typed references to the views of the activity_live_voice layout. Either inflate
 * overload loads the layout and passes its root to bind. bind looks up each required child by id,
 * and only then calls the private constructor, so a binding exists only when all seventeen
 * children were found. The root itself must be a FrameLayout and is what getRoot returns, while
 * the public final fields hold the children. A missing child ends bind with a NullPointerException
 * naming that id, and no partly filled binding is returned.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sellara.valmevo.R;
import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.custumview.LiveVoiceWaveView;

public final class ActivityLiveVoiceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind fills it by casting the very view it was given,
   * so it is the same object that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLiveDisconnect;

  @NonNull
  public final ImageView btnLiveMicHold;

  @NonNull
  public final FrameLayout gifCircleContainer;

  @NonNull
  public final ShapeableImageView ivLiveFullGif;

  @NonNull
  public final ImageView ivLiveIndicator;

  @NonNull
  public final LinearLayout liveControlsRow;

  @NonNull
  public final LinearLayout liveConversationCard;

  @NonNull
  public final LinearLayout liveTitleRow;

  @NonNull
  public final ConstraintLayout liveVoiceOverlay;

  /**
   * Typed as the app's own LiveVoiceWaveView, so the view at live_voice_wave must be of that class
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final LiveVoiceWaveView liveVoiceWave;

  @NonNull
  public final LinearLayout llLiveConversationContainer;

  @NonNull
  public final ScrollView svLiveConversation;

  @NonNull
  public final TextView tvConnectionState;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLiveTitle;

  @NonNull
  public final ImageView tvToggleChat;

  @NonNull
  public final View viewConnectionDot;

  /**
   * Called only from bind after every lookup has returned non-null, so no field here holds null;
   * each field is set once and never changes.
   */
  private ActivityLiveVoiceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnLiveDisconnect, @NonNull ImageView btnLiveMicHold,
      @NonNull FrameLayout gifCircleContainer, @NonNull ShapeableImageView ivLiveFullGif,
      @NonNull ImageView ivLiveIndicator, @NonNull LinearLayout liveControlsRow,
      @NonNull LinearLayout liveConversationCard, @NonNull LinearLayout liveTitleRow,
      @NonNull ConstraintLayout liveVoiceOverlay, @NonNull LiveVoiceWaveView liveVoiceWave,
      @NonNull LinearLayout llLiveConversationContainer, @NonNull ScrollView svLiveConversation,
      @NonNull TextView tvConnectionState, @NonNull TextView tvLiveStatus,
      @NonNull TextView tvLiveTitle, @NonNull ImageView tvToggleChat,
      @NonNull View viewConnectionDot) {
    this.rootView = rootView;
    this.btnLiveDisconnect = btnLiveDisconnect;
    this.btnLiveMicHold = btnLiveMicHold;
    this.gifCircleContainer = gifCircleContainer;
    this.ivLiveFullGif = ivLiveFullGif;
    this.ivLiveIndicator = ivLiveIndicator;
    this.liveControlsRow = liveControlsRow;
    this.liveConversationCard = liveConversationCard;
    this.liveTitleRow = liveTitleRow;
    this.liveVoiceOverlay = liveVoiceOverlay;
    this.liveVoiceWave = liveVoiceWave;
    this.llLiveConversationContainer = llLiveConversationContainer;
    this.svLiveConversation = svLiveConversation;
    this.tvConnectionState = tvConnectionState;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTitle = tvLiveTitle;
    this.tvToggleChat = tvToggleChat;
    this.viewConnectionDot = viewConnectionDot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no LayoutParams from a container;
   * use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityLiveVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build LayoutParams suited to it, but false so it does not
    // attach. With true the inflater would return the parent instead of the layout's root, and
    // bind needs that root.
    View root = inflater.inflate(R.layout.activity_live_voice, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveVoiceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first missing view.
    // For example, if tv_live_status is absent, id was set to R.id.tv_live_status just before its
    // lookup, and that name ends up in the message. Lookups run in field order, so only the
    // earliest missing id is reported even when several are absent.
    int id;
    missingId: {
      id = R.id.btn_live_disconnect;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no such view has the id.
      ImageView btnLiveDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveDisconnect == null) {
        break missingId;
      }

      id = R.id.btn_live_mic_hold;
      ImageView btnLiveMicHold = ViewBindings.findChildViewById(rootView, id);
      if (btnLiveMicHold == null) {
        break missingId;
      }

      id = R.id.gif_circle_container;
      FrameLayout gifCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (gifCircleContainer == null) {
        break missingId;
      }

      id = R.id.iv_live_full_gif;
      ShapeableImageView ivLiveFullGif = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveFullGif == null) {
        break missingId;
      }

      id = R.id.iv_live_indicator;
      ImageView ivLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveIndicator == null) {
        break missingId;
      }

      id = R.id.live_controls_row;
      LinearLayout liveControlsRow = ViewBindings.findChildViewById(rootView, id);
      if (liveControlsRow == null) {
        break missingId;
      }

      id = R.id.live_conversation_card;
      LinearLayout liveConversationCard = ViewBindings.findChildViewById(rootView, id);
      if (liveConversationCard == null) {
        break missingId;
      }

      id = R.id.live_title_row;
      LinearLayout liveTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (liveTitleRow == null) {
        break missingId;
      }

      id = R.id.live_voice_overlay;
      ConstraintLayout liveVoiceOverlay = ViewBindings.findChildViewById(rootView, id);
      if (liveVoiceOverlay == null) {
        break missingId;
      }

      id = R.id.live_voice_wave;
      LiveVoiceWaveView liveVoiceWave = ViewBindings.findChildViewById(rootView, id);
      if (liveVoiceWave == null) {
        break missingId;
      }

      id = R.id.ll_live_conversation_container;
      LinearLayout llLiveConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLiveConversationContainer == null) {
        break missingId;
      }

      id = R.id.sv_live_conversation;
      ScrollView svLiveConversation = ViewBindings.findChildViewById(rootView, id);
      if (svLiveConversation == null) {
        break missingId;
      }

      id = R.id.tv_connection_state;
      TextView tvConnectionState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionState == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_title;
      TextView tvLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTitle == null) {
        break missingId;
      }

      id = R.id.tv_toggle_chat;
      ImageView tvToggleChat = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleChat == null) {
        break missingId;
      }

      id = R.id.view_connection_dot;
      View viewConnectionDot = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectionDot == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // a ClassCastException instead of the missing-view message.
      return new ActivityLiveVoiceBinding((FrameLayout) rootView, btnLiveDisconnect, btnLiveMicHold,
          gifCircleContainer, ivLiveFullGif, ivLiveIndicator, liveControlsRow,
          liveConversationCard, liveTitleRow, liveVoiceOverlay, liveVoiceWave,
          llLiveConversationContainer, svLiveConversation, tvConnectionState, tvLiveStatus,
          tvLiveTitle, tvToggleChat, viewConnectionDot);
    }
    // Reached only through a break above; getResourceName turns the numeric id into a readable
    // name of the form package:type/entry, such as com.sellara.valmevo:id/tv_live_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
