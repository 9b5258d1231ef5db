/*
 * Binds the fragment_voice_input_bottom_sheet layout, whose root is a LinearLayout, to typed
 * fields: five plain View bars, an ImageView, three TextViews and two LinearLayouts. inflate
 * creates the layout and hands its root to bind. bind resolves the children by id in order and
 * only then calls the private constructor; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

public final class FragmentVoiceInputBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bar1 to bar5 are typed as plain View, so any view class at those ids binds without a cast
   * failure, but only View methods are available through these fields.
   */
  @NonNull
  public final View bar1;

  @NonNull
  public final View bar2;

  @NonNull
  public final View bar3;

  @NonNull
  public final View bar4;

  @NonNull
  public final View bar5;

  @NonNull
  public final ImageView buttonStartStop;

  @NonNull
  public final TextView recognizedSpeechTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView tapToSpeakText;

  @NonNull
  public final LinearLayout visualizerContainer;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view itself
   * rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout voiceInputLayout;

  /**
   * Private so that only bind can build an instance, once every looked-up child is known to be
   * non-null.
   */
  private FragmentVoiceInputBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull View bar1,
      @NonNull View bar2, @NonNull View bar3, @NonNull View bar4, @NonNull View bar5,
      @NonNull ImageView buttonStartStop, @NonNull TextView recognizedSpeechTextView,
      @NonNull TextView statusTextView, @NonNull TextView tapToSpeakText,
      @NonNull LinearLayout visualizerContainer, @NonNull LinearLayout voiceInputLayout) {
    this.rootView = rootView;
    this.bar1 = bar1;
    this.bar2 = bar2;
    this.bar3 = bar3;
    this.bar4 = bar4;
    this.bar5 = bar5;
    this.buttonStartStop = buttonStartStop;
    this.recognizedSpeechTextView = recognizedSpeechTextView;
    this.statusTextView = statusTextView;
    this.tapToSpeakText = tapToSpeakText;
    this.visualizerContainer = visualizerContainer;
    this.voiceInputLayout = voiceInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is not attached and its layout_ attributes are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentVoiceInputBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceInputBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout root rather than the parent; passing
    // attachToParent as true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_voice_input_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceInputBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported below.
    int id;
    // A break leaves this block with id set to the lookup that failed, and it lands on the error
    // path below.
    missingId: {
      id = R.id.bar1;
      View bar1 = ViewBindings.findChildViewById(rootView, id);
      if (bar1 == null) {
        break missingId;
      }

      id = R.id.bar2;
      View bar2 = ViewBindings.findChildViewById(rootView, id);
      if (bar2 == null) {
        break missingId;
      }

      id = R.id.bar3;
      View bar3 = ViewBindings.findChildViewById(rootView, id);
      if (bar3 == null) {
        break missingId;
      }

      id = R.id.bar4;
      View bar4 = ViewBindings.findChildViewById(rootView, id);
      if (bar4 == null) {
        break missingId;
      }

      id = R.id.bar5;
      View bar5 = ViewBindings.findChildViewById(rootView, id);
      if (bar5 == null) {
        break missingId;
      }

      id = R.id.buttonStartStop;
      ImageView buttonStartStop = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartStop == null) {
        break missingId;
      }

      id = R.id.recognizedSpeechTextView;
      TextView recognizedSpeechTextView = ViewBindings.findChildViewById(rootView, id);
      if (recognizedSpeechTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.tapToSpeakText;
      TextView tapToSpeakText = ViewBindings.findChildViewById(rootView, id);
      if (tapToSpeakText == null) {
        break missingId;
      }

      id = R.id.visualizerContainer;
      LinearLayout visualizerContainer = ViewBindings.findChildViewById(rootView, id);
      if (visualizerContainer == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for among its children, so it can never be
      // the missing id; a root that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout voiceInputLayout = (LinearLayout) rootView;

      return new FragmentVoiceInputBottomSheetBinding((LinearLayout) rootView, bar1, bar2, bar3,
          bar4, bar5, buttonStartStop, recognizedSpeechTextView, statusTextView, tapToSpeakText,
          visualizerContainer, voiceInputLayout);
    }
    // getResourceName gives the package:type/entry form of the failing id; an id unknown to these
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
