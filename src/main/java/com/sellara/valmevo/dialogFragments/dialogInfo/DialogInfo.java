/*
 * Shows a text from string resources that depends on a kind string stored in the arguments, with a
 * Done button that closes it. newInstance saves the kind under KIND. onCreateView reads it back,
 * and infoText maps it to a resource id. onResume widens the window to full width.
 */
package com.sellara.valmevo.dialogFragments.dialogInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sellara.valmevo.R;
import com.sellara.valmevo.databinding.FragmentInfoDialogBinding;

/**
 * The info dialog of the shared menu: it describes the screen section named by the kind given
 * to newInstance (natal, daily, solar, synastry, numerology, home or transit). Done closes it.
 */
public class DialogInfo extends DialogFragment {

    /**
     * Arguments key shared by newInstance and onCreateView.
     */
    private static final String KIND = "kind";

    public static DialogInfo newInstance(String kind) {
        DialogInfo dialogInfo = new DialogInfo();
        Bundle bundle = new Bundle();
        bundle.putString(KIND, kind);
        dialogInfo.setArguments(bundle);
        return dialogInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInfoDialogBinding binding = FragmentInfoDialogBinding.inflate(inflater, container, false);
        // Missing arguments, a missing key or a null kind all fall back to "home".
        // Bundle.getString returns the default for a null value too, so infoText never switches on
        // null.
        String kind = getArguments() != null ? getArguments().getString(KIND, "home") : "home";
        binding.title.setText(infoText(kind));
        binding.done.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }

    private int infoText(String kind) {
        // Matching is exact and case-sensitive. "home", and any kind not listed, reach the default
        // branch. For example, "Natal" shows the home text.
        switch (kind) {
            case "natal":
                return R.string.dialog_info_natal;
            case "daily":
                return R.string.dialog_info_daily;
            case "solar":
                return R.string.dialog_info_solar;
            case "synastry":
                return R.string.dialog_info_synastry;
            case "numerology":
                return R.string.dialog_info_numerology;
            case "transit":
                return R.string.dialog_info_transit;
            default:
                return R.string.dialog_info_home;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // This runs on each resume, after the dialog window exists, so the full-width,
            // content-height size is applied to a live window. Both null checks skip it when there
            // is no dialog or window.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
