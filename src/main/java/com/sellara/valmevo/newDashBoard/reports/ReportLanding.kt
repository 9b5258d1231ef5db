/*
 * Shows the reports landing screen. It reads the report type from the launching intent and picks
 * the theme from the saved preference. It tints both system bars to the theme background, then
 * hands the view model, a callback that closes the activity, the type and the colors to
 * ReportLandingScreen inside a full-size Scaffold.
 */
package com.sellara.valmevo.newDashBoard.reports

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference
import androidx.compose.ui.Modifier

class ReportLanding : BaseActivity() {
    /**
     * viewModels() scopes this to the activity and creates it lazily, so it survives configuration
     * changes.
     */
    private val reportsViewModel: ReportsViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // A missing extra becomes an empty string, so the screen never receives null.
        val reportType = intent.getStringExtra("REPORT_TYPE").orEmpty()

        setContent {
            // Get theme preference
            val isLightTheme = ThemePreference.isLightTheme(this)
            // The theme takes the dark flag, but the bar icons below take the light flag, because
            // a light background needs dark icons.
            val isDarkTheme = !isLightTheme

            ValmeVoTheme(darkTheme = isDarkTheme) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()

                // SideEffect runs after every successful recomposition, so the bar colors follow
                // the current theme.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // The background is set before the inner padding in the modifier chain, so it also
                // fills the padded inset area.
                Scaffold(
                    containerColor = colors.backgroundColor,
                    contentColor = colors.textColor,
                    modifier = Modifier.fillMaxSize()
                ) { innerPadding ->
                    ReportLandingScreen(
                        reportsViewModel,
                        { finish() },
                        reportType,
                        colors,
                        Modifier
                            .fillMaxSize()
                            .background(colors.backgroundColor)
                            .padding(innerPadding)
                    )
                }

            }
        }
    }

}
