package com.sellara.valmevo;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.sellara.valmevo.utils.CommonFuctions;

/**
 * The Google sign-in dialog (LoginDailog) shown before premium features. When it closes with the
 * user signed in, the host activity is told to refresh.
 */
public class PremiumLoginDialog extends LoginDailog {

    public interface DoneSync {
        void RefreshPage();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (CommonFuctions.CheckUserLoginOrNot() && getActivity() instanceof DoneSync) {
            ((DoneSync) getActivity()).RefreshPage();
        }
    }
}
