package com.sellara.valmevo.dialogFragments;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * The preference list shown inside each chart setting dialog (western, synastry, transits,
 * solar return, composite). The preferences are read from the R.xml resource given in
 * newInstance and stored in the default shared preferences, where the requests read them.
 */
public class SettingPreferencesFragment extends PreferenceFragmentCompat {

    private static final String XML_RESOURCE = "xml_resource";

    public static SettingPreferencesFragment newInstance(int xmlResource) {
        SettingPreferencesFragment fragment = new SettingPreferencesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(XML_RESOURCE, xmlResource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(requireArguments().getInt(XML_RESOURCE), rootKey);
    }
}
