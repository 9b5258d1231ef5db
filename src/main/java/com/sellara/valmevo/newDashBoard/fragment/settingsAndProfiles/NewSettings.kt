/*
 * Hosts the app's preference screen as a child fragment in R.id.frame and shows the app's version
 * name in a text view.
 */
package com.sellara.valmevo.newDashBoard.fragment.settingsAndProfiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sellara.valmevo.BuildConfig
import com.sellara.valmevo.R
import com.sellara.valmevo.databinding.FragmentNewSettingsBinding
import com.sellara.valmevo.fragments.SettingFragment

/**
 * The settings tab of NewProfileAndSettings: the app's preference screen (language, sign in /
 * out, feedback, contact, rating, privacy, about us) and the app version.
 */
class NewSettings : Fragment() {

    /**
     * Nullable so that onDestroyView can drop it. Reads go through safe calls.
     */
    private var binding: FragmentNewSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentNewSettingsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The version name from BuildConfig fills the placeholder in the app_version_text format
        // string.
        binding?.appVersionText?.text = getString(R.string.app_version_text, BuildConfig.VERSION_NAME)
        // After recreation, the child fragment manager restores the preference fragment by itself,
        // so it is added only on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.frame, SettingFragment.MySettingsFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
