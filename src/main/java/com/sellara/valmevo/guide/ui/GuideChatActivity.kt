package com.sellara.valmevo.guide.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.guide.viewmodel.GuideChatViewModel
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Full-screen Guide chat.
 */
class GuideChatActivity : BaseActivity() {

    private val viewModel: GuideChatViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // A guide already held by the view model takes priority over the intent extra. If neither
        // gives an id, open is skipped and the screen shows whatever the view model already holds.
        val guide = viewModel.guide
        val guideId = guide?.id ?: intent.getStringExtra(EXTRA_GUIDE_ID)
        if (guideId != null) viewModel.open(guideId)

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the bar colours follow
                // theme changes. Light theme asks for dark icons so they stay visible on the
                // background.
                SideEffect {
                    systemUiController.setStatusBarColor(colors.backgroundColor, isLightTheme)
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                }

                // Padding is applied after both backgrounds, so they fill the area under the
                // edge-to-edge system bars while the content stays inside the insets.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = colors.backgroundColor,
                ) { innerPadding ->
                    GuideChatScreen(
                        viewModel = viewModel,
                        colors = colors,
                        modifier = Modifier
                            .background(colors.backgroundColor)
                            .guideBackground()
                            .padding(innerPadding),
                        onBack = { finish() },
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_GUIDE_ID = "GUIDE_ID"

        /**
         * EXTRA_GUIDE_ID is private, so this is the way callers supply the id.
         */
        fun start(context: Context, guideId: String) {
            context.startActivity(
                Intent(context, GuideChatActivity::class.java)
                    .putExtra(EXTRA_GUIDE_ID, guideId),
            )
        }
    }
}
