package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.theme.localCustomThemeColors
import com.sellara.valmevo.utils.ThemePreference

class WalletV2 : BaseActivity() {
    /**
     * Scoped to this activity, so wallet state survives configuration changes such as rotation.
     */
    private val walletViewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so content draws behind the system bars from the first frame.
        enableEdgeToEdge()
        // Null when the launching intent has no "chatSessionId" extra; the value is passed on
        // unchanged.
        val chatSessionId = intent.getStringExtra("chatSessionId")

        setContent {
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this)
            ) {
                val colors = localCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // Runs after every successful composition, so the bar colors are reapplied when
                // the theme colors change. Dark icons are used only on the light theme so they
                // stay visible.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color = colors.cardBackgroundColor2,
                        darkIcons = isLightTheme
                    )
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor
                ) { _ ->
                    WalletV2Route(
                        viewModel = walletViewModel,
                        chatSessionId = chatSessionId,
                        isLightTheme = isLightTheme,
                        onBack = { finish() }
                    )
                }
            }
        }
    }
}
