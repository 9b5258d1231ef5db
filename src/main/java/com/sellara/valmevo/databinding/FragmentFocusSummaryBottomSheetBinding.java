/*
 * Binds the fragment_focus_summary_bottom_sheet layout, whose root is a LinearLayout, to a chat
 * button, a chip group, a Compose host view and two text views. The inflate overloads lead into
 * bind, which finds the children in order and throws a NullPointerException naming the first
 * absent one. The root is also exposed as layoutFocusSummaryRoot, so that field and getRoot return
 * the same object.
 */
package com.sellara.valmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.sellara.valmevo.R;

public final class FragmentFocusSummaryBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFocusSummaryChat;

  @NonNull
  public final ChipGroup cgFocusPills;

  @NonNull
  public final ComposeView cvFocusSummaryLoader;

  /**
   * Holds the root view itself, not a child, and no lookup backs it.
   */
  @NonNull
  public final LinearLayout layoutFocusSummaryRoot;

  @NonNull
  public final TextView tvFocusSummaryHeader;

  @NonNull
  public final TextView tvFocusSummaryPara;

  private FragmentFocusSummaryBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFocusSummaryChat, @NonNull ChipGroup cgFocusPills,
      @NonNull ComposeView cvFocusSummaryLoader, @NonNull LinearLayout layoutFocusSummaryRoot,
      @NonNull TextView tvFocusSummaryHeader, @NonNull TextView tvFocusSummaryPara) {
    this.rootView = rootView;
    this.btnFocusSummaryChat = btnFocusSummaryChat;
    this.cgFocusPills = cgFocusPills;
    this.cvFocusSummaryLoader = cvFocusSummaryLoader;
    this.layoutFocusSummaryRoot = layoutFocusSummaryRoot;
    this.tvFocusSummaryHeader = tvFocusSummaryHeader;
    this.tvFocusSummaryPara = tvFocusSummaryPara;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFocusSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFocusSummaryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and a true attachToParent requires a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_focus_summary_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFocusSummaryBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_focus_summary_chat;
      MaterialButton btnFocusSummaryChat = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusSummaryChat == null) {
        break missingId;
      }

      id = R.id.cg_focus_pills;
      ChipGroup cgFocusPills = ViewBindings.findChildViewById(rootView, id);
      if (cgFocusPills == null) {
        break missingId;
      }

      id = R.id.cv_focus_summary_loader;
      // ComposeView is an ordinary View in this tree, so the same lookup and null check apply.
      ComposeView cvFocusSummaryLoader = ViewBindings.findChildViewById(rootView, id);
      if (cvFocusSummaryLoader == null) {
        break missingId;
      }

      // The root is cast here, between lookups, instead of being found by id. A root that is not a
      // LinearLayout throws ClassCastException at this point, after three successful lookups and
      // before the text views are checked.
      LinearLayout layoutFocusSummaryRoot = (LinearLayout) rootView;

      id = R.id.tv_focus_summary_header;
      TextView tvFocusSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusSummaryHeader == null) {
        break missingId;
      }

      id = R.id.tv_focus_summary_para;
      TextView tvFocusSummaryPara = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusSummaryPara == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, so rootView and layoutFocusSummaryRoot end
      // up holding the same reference.
      return new FragmentFocusSummaryBottomSheetBinding((LinearLayout) rootView,
          btnFocusSummaryChat, cgFocusPills, cvFocusSummaryLoader, layoutFocusSummaryRoot,
          tvFocusSummaryHeader, tvFocusSummaryPara);
    }
    // If cg_focus_pills is missing, for example, id still holds R.id.cg_focus_pills and its
    // resource name appears in the message. The root cast in the middle is never reached in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
