package com.sellara.valmevo.whatsnew

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui.handleClick
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

class WhatsNewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // versionName can be null; the fallback keeps currentVersion a non-null String.
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

        setContent {
            // Dark theme is the inverse of the stored light preference, which is read again below
            // for icon contrast.
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLight = ThemePreference.isLightTheme(this)
                // SideEffect reruns after every successful composition, keeping both bar colors in
                // step with the theme; icons are dark only on the light theme.
                SideEffect {
                    systemUiController.setStatusBarColor(color = colors.backgroundColor, darkIcons = isLight)
                    systemUiController.setNavigationBarColor(color = colors.backgroundColor, darkIcons = isLight)
                }
                // The Scaffold's inner padding is passed on so content clears the system bars
                // under edge-to-edge.
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = colors.backgroundColor) { padding ->
                    WhatsNewRoute(
                        currentVersion = currentVersion,
                        onBack = { finish() },
                        onNavigate = { ctaAction ->
                            handleClick(
                                context = this,
                                actionType = "INTERNAL",
                                value = ctaAction.screenKey,
                                subValue = ctaAction.subSection,
                            )
                        },
                        modifier = Modifier.padding(padding),
                    )
                }
            }
        }
    }
}
