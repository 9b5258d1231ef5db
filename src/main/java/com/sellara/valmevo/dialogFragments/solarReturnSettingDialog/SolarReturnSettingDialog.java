package com.sellara.valmevo.dialogFragments.solarReturnSettingDialog;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.sellara.valmevo.R;
import com.sellara.valmevo.dialogFragments.SettingDialog;

/**
 * Solar return settings (R.xml.solar_return_setting_dailog). When it is closed, a host activity that implements
 * DismissDailog is told, so it can reload with the changed settings.
 */
public class SolarReturnSettingDialog extends SettingDialog {

    @Override
    protected int settingXml() {
        return R.xml.solar_return_setting_dailog;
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
