package com.sellara.valmevo.dialogFragments.alertDialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sellara.valmevo.R;

/**
 * Shown by the love report order forms when the same profile was picked for both partners.
 */
public class AlertDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(R.string.same_profile_alert_title)
                .setMessage(R.string.same_profile_alert_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dismiss())
                .create();
    }
}
