package com.sellara.valmevo.newDashBoard.reports.listingPage

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Dynamic Reports Listing Activity
 *
 * This activity displays the dynamic reports listing screen, backed by
 * [ReportsListingViewModel], in the app theme chosen by the user.
 *
 * User interactions:
 * - Back navigation → finishes the activity
 */
class DynamicReportsListing : BaseActivity() {

    /**
     * viewModels() scopes this to the activity, so the same instance survives configuration
     * changes such as rotation.
     */
    private val viewModel: ReportsListingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val isLight = ThemePreference.isLightTheme(this)
            // The preference records whether the theme is light, so dark theme is its negation.
            ValmeVoTheme(darkTheme = !isLight) {
                DynamicReportsListingScreen(
                    viewModel = viewModel,
                    onBackClick = { finish() }
                )
            }
        }
    }


}
