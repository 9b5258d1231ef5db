package com.sellara.valmevo.dialogFragments.compositeSettingDialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.sellara.valmevo.R;
import com.sellara.valmevo.dialogFragments.SettingDialog;

/**
 * Composite chart settings (R.xml.composite_setting_dailog). When it is closed, a host activity that implements
 * DismissDailog is told, so it can reload with the changed settings.
 */
public class CompositeSettingDialog extends SettingDialog {

    @Override
    protected int settingXml() {
        return R.xml.composite_setting_dailog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DismissDailog) {
            ((DismissDailog) getActivity()).onDismissMethodCalled();
        }
    }

    public interface DismissDailog {
        void onDismissMethodCalled();
    }
}
