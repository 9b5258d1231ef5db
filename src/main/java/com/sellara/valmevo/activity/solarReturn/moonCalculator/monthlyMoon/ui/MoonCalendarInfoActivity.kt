/*
 * Shows the moon calendar info screen in Compose, inside the app theme. The theme is set dark or
 * light from the stored preference. Inside the theme, it reads the custom colors and paints the
 * status and navigation bars with the background color. It then hands the screen a back callback
 * that closes the activity.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.monthlyMoon.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/** Info screen for the moon calendar. */
class MoonCalendarInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this),
            ) {
                val colors = LocalCustomThemeColors.current
                val isLightTheme = ThemePreference.isLightTheme(this)
                val systemUiController = rememberSystemUiController()

                // SideEffect runs after each successful recomposition, so the system bars stay
                // matched to the current colors and icon shade.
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

                // Back finishes this activity instead of navigating within Compose.
                MoonCalendarInfoScreen(onBack = { finish() })
            }
        }
    }
}
