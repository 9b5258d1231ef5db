/*
 * Puts the Compose TransitHostScreen inside this fragment's view, wrapped in ValmeVoTheme. The
 * composition is disposed when the view tree's lifecycle is destroyed, so it lives and dies with
 * the fragment's view rather than with the window.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.sellara.valmevo.newDashBoard.activity.transit.ui.TransitHostScreen
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/** The transit screen (as TransitHost shows it) inside the dashboard's fragment frame. */
class NewTransitHome : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // darkTheme is always true. Night mode comes from the stored theme preference,
                // read whenever this content composes.
                ValmeVoTheme(darkTheme = true, isNightModeEnabled = !ThemePreference.isLightTheme(requireContext())) {
                    TransitHostScreen()
                }
            }
        }
}
