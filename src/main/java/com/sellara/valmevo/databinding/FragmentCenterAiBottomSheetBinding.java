/*
 * Ties the views of the fragment_center_ai_bottom_sheet layout to typed, final fields so callers
 * can reach each view without looking it up again. A caller either uses inflate, which builds the
 * view tree and passes its root to bind, or calls bind directly on a tree inflated elsewhere. bind
 * looks up each required child by id in a fixed order. It then either returns a fully populated
 * binding or throws an exception naming the first id it could not find. The fields are assigned
 * once and never change, so one instance mirrors one view tree for its whole lifetime.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellara.valmevo.R;

/**
 * Holds one reference per bound view, all non-null once built, because the only way to get an
 * instance is through bind, which rejects any null lookup before calling the constructor.
 */
public final class FragmentCenterAiBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it under the narrower
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBottomsheetClear;

  @NonNull
  public final ImageView btnBottomsheetClose;

  @NonNull
  public final ImageView btnBottomsheetSubmit;

  @NonNull
  public final ImageView btnBottomsheetVoice;

  /**
   * A ComposeView, so this slot can host Compose content inside the view hierarchy; bind only
   * finds it and nothing in this class sets its content.
   */
  @NonNull
  public final ComposeView cvBottomsheetResponseLoader;

  @NonNull
  public final EditText etBottomsheetAiQuestion;

  @NonNull
  public final FrameLayout flBottomsheetQuestionContainer;

  @NonNull
  public final FrameLayout flBottomsheetSubmitContainer;

  @NonNull
  public final ImageView ivBottomsheetQuestionIcon;

  /**
   * This is the same object as rootView: bind casts the root instead of searching for it, so
   * getRoot and this field both reach the top LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutBottomsheetRoot;

  @NonNull
  public final LinearLayout llBottomsheetResponseContainer;

  @NonNull
  public final LinearLayout llBottomsheetSuggestions;

  @NonNull
  public final ProgressBar pbBottomsheetSubmit;

  @NonNull
  public final NestedScrollView svBottomsheetAiResponse;

  @NonNull
  public final TextView tvBottomsheetAiResponse;

  @NonNull
  public final TextView tvBottomsheetContext;

  @NonNull
  public final TextView tvBottomsheetResponseStatus;

  @NonNull
  public final TextView tvBottomsheetResponseTitle;

  @NonNull
  public final TextView tvBottomsheetSuggestionOne;

  @NonNull
  public final TextView tvBottomsheetSuggestionThree;

  @NonNull
  public final TextView tvBottomsheetSuggestionTwo;

  @NonNull
  public final TextView tvBottomsheetTitle;

  @NonNull
  public final TextView tvBottomsheetUnlockPremium;

  @NonNull
  public final View viewBottomsheetDragHandle;

  /**
   * Only bind calls this constructor. Many parameters share a type: nine are TextView and four are
   * ImageView. Swapping two of them here or at the call in bind would still compile but would wire
   * a field to the wrong view, so the order must match exactly.
   */
  private FragmentCenterAiBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBottomsheetClear, @NonNull ImageView btnBottomsheetClose,
      @NonNull ImageView btnBottomsheetSubmit, @NonNull ImageView btnBottomsheetVoice,
      @NonNull ComposeView cvBottomsheetResponseLoader,
      @NonNull EditText etBottomsheetAiQuestion,
      @NonNull FrameLayout flBottomsheetQuestionContainer,
      @NonNull FrameLayout flBottomsheetSubmitContainer,
      @NonNull ImageView ivBottomsheetQuestionIcon, @NonNull LinearLayout layoutBottomsheetRoot,
      @NonNull LinearLayout llBottomsheetResponseContainer,
      @NonNull LinearLayout llBottomsheetSuggestions, @NonNull ProgressBar pbBottomsheetSubmit,
      @NonNull NestedScrollView svBottomsheetAiResponse,
      @NonNull TextView tvBottomsheetAiResponse, @NonNull TextView tvBottomsheetContext,
      @NonNull TextView tvBottomsheetResponseStatus,
      @NonNull TextView tvBottomsheetResponseTitle,
      @NonNull TextView tvBottomsheetSuggestionOne,
      @NonNull TextView tvBottomsheetSuggestionThree,
      @NonNull TextView tvBottomsheetSuggestionTwo, @NonNull TextView tvBottomsheetTitle,
      @NonNull TextView tvBottomsheetUnlockPremium, @NonNull View viewBottomsheetDragHandle) {
    this.rootView = rootView;
    this.btnBottomsheetClear = btnBottomsheetClear;
    this.btnBottomsheetClose = btnBottomsheetClose;
    this.btnBottomsheetSubmit = btnBottomsheetSubmit;
    this.btnBottomsheetVoice = btnBottomsheetVoice;
    this.cvBottomsheetResponseLoader = cvBottomsheetResponseLoader;
    this.etBottomsheetAiQuestion = etBottomsheetAiQuestion;
    this.flBottomsheetQuestionContainer = flBottomsheetQuestionContainer;
    this.flBottomsheetSubmitContainer = flBottomsheetSubmitContainer;
    this.ivBottomsheetQuestionIcon = ivBottomsheetQuestionIcon;
    this.layoutBottomsheetRoot = layoutBottomsheetRoot;
    this.llBottomsheetResponseContainer = llBottomsheetResponseContainer;
    this.llBottomsheetSuggestions = llBottomsheetSuggestions;
    this.pbBottomsheetSubmit = pbBottomsheetSubmit;
    this.svBottomsheetAiResponse = svBottomsheetAiResponse;
    this.tvBottomsheetAiResponse = tvBottomsheetAiResponse;
    this.tvBottomsheetContext = tvBottomsheetContext;
    this.tvBottomsheetResponseStatus = tvBottomsheetResponseStatus;
    this.tvBottomsheetResponseTitle = tvBottomsheetResponseTitle;
    this.tvBottomsheetSuggestionOne = tvBottomsheetSuggestionOne;
    this.tvBottomsheetSuggestionThree = tvBottomsheetSuggestionThree;
    this.tvBottomsheetSuggestionTwo = tvBottomsheetSuggestionTwo;
    this.tvBottomsheetTitle = tvBottomsheetTitle;
    this.tvBottomsheetUnlockPremium = tvBottomsheetUnlockPremium;
    this.viewBottomsheetDragHandle = viewBottomsheetDragHandle;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the inflated root gets no layout params derived
   * from a parent.
   */
  @NonNull
  public static FragmentCenterAiBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterAiBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: with false the inflater returns the
    // layout's own root, which bind needs, while with true it would return parent instead. parent
    // is still passed so its layout params can be built for the root.
    View root = inflater.inflate(R.layout.fragment_center_ai_bottom_sheet, parent, false);
    // The root is attached by hand afterwards, so the reference to it is kept; when attachToParent
    // is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checking happens in bind; inflate only creates the tree and optionally attaches it.
    return bind(root);
  }

  /**
   * Works on any tree that has the expected ids, including one inflated elsewhere. rootView must
   * be a LinearLayout, or the cast at layoutBottomsheetRoot throws ClassCastException.
   */
  @NonNull
  public static FragmentCenterAiBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching. So when a lookup returns null and breaks
    // out of this block, id still names the view that was missing. The block is left only by such
    // a break or by the return at its end.
    missingId: {
      id = R.id.btn_bottomsheet_clear;
      // The result type is inferred from the variable being assigned. A view with the right id but
      // an incompatible class therefore throws ClassCastException here rather than returning null.
      ImageView btnBottomsheetClear = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first absent view and checks none of the later ones, so only one missing id
      // is reported even when several are absent.
      if (btnBottomsheetClear == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_close;
      ImageView btnBottomsheetClose = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomsheetClose == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_submit;
      ImageView btnBottomsheetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomsheetSubmit == null) {
        break missingId;
      }

      id = R.id.btn_bottomsheet_voice;
      ImageView btnBottomsheetVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomsheetVoice == null) {
        break missingId;
      }

      id = R.id.cv_bottomsheet_response_loader;
      ComposeView cvBottomsheetResponseLoader = ViewBindings.findChildViewById(rootView, id);
      if (cvBottomsheetResponseLoader == null) {
        break missingId;
      }

      id = R.id.et_bottomsheet_ai_question;
      EditText etBottomsheetAiQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etBottomsheetAiQuestion == null) {
        break missingId;
      }

      id = R.id.fl_bottomsheet_question_container;
      FrameLayout flBottomsheetQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomsheetQuestionContainer == null) {
        break missingId;
      }

      id = R.id.fl_bottomsheet_submit_container;
      FrameLayout flBottomsheetSubmitContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomsheetSubmitContainer == null) {
        break missingId;
      }

      id = R.id.iv_bottomsheet_question_icon;
      ImageView ivBottomsheetQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomsheetQuestionIcon == null) {
        break missingId;
      }

      // No lookup and no change to id happen here, because the root itself fills this role; this
      // step cannot take the missing-view path.
      LinearLayout layoutBottomsheetRoot = (LinearLayout) rootView;

      id = R.id.ll_bottomsheet_response_container;
      LinearLayout llBottomsheetResponseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomsheetResponseContainer == null) {
        break missingId;
      }

      id = R.id.ll_bottomsheet_suggestions;
      LinearLayout llBottomsheetSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (llBottomsheetSuggestions == null) {
        break missingId;
      }

      id = R.id.pb_bottomsheet_submit;
      ProgressBar pbBottomsheetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (pbBottomsheetSubmit == null) {
        break missingId;
      }

      id = R.id.sv_bottomsheet_ai_response;
      NestedScrollView svBottomsheetAiResponse = ViewBindings.findChildViewById(rootView, id);
      if (svBottomsheetAiResponse == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_ai_response;
      TextView tvBottomsheetAiResponse = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetAiResponse == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_context;
      TextView tvBottomsheetContext = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetContext == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_response_status;
      TextView tvBottomsheetResponseStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetResponseStatus == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_response_title;
      TextView tvBottomsheetResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetResponseTitle == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_suggestion_one;
      TextView tvBottomsheetSuggestionOne = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetSuggestionOne == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_suggestion_three;
      TextView tvBottomsheetSuggestionThree = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetSuggestionThree == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_suggestion_two;
      TextView tvBottomsheetSuggestionTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetSuggestionTwo == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_title;
      TextView tvBottomsheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetTitle == null) {
        break missingId;
      }

      id = R.id.tv_bottomsheet_unlock_premium;
      TextView tvBottomsheetUnlockPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomsheetUnlockPremium == null) {
        break missingId;
      }

      id = R.id.view_bottomsheet_drag_handle;
      View viewBottomsheetDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomsheetDragHandle == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. rootView is cast again for the private root
      // field, giving the same object as layoutBottomsheetRoot.
      return new FragmentCenterAiBottomSheetBinding((LinearLayout) rootView, btnBottomsheetClear,
          btnBottomsheetClose, btnBottomsheetSubmit, btnBottomsheetVoice,
          cvBottomsheetResponseLoader, etBottomsheetAiQuestion, flBottomsheetQuestionContainer,
          flBottomsheetSubmitContainer, ivBottomsheetQuestionIcon, layoutBottomsheetRoot,
          llBottomsheetResponseContainer, llBottomsheetSuggestions, pbBottomsheetSubmit,
          svBottomsheetAiResponse, tvBottomsheetAiResponse, tvBottomsheetContext,
          tvBottomsheetResponseStatus, tvBottomsheetResponseTitle, tvBottomsheetSuggestionOne,
          tvBottomsheetSuggestionThree, tvBottomsheetSuggestionTwo, tvBottomsheetTitle,
          tvBottomsheetUnlockPremium, viewBottomsheetDragHandle);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message points at a layout entry instead of a bare integer. For example, a tree without
    // tv_bottomsheet_title gives a message ending in id/tv_bottomsheet_title.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException; nothing in this class catches it, so it reaches whoever
    // called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
