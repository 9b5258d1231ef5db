/*
 * Shows the AstroPulse preview screen under the app theme, with light or dark mode taken from the
 * stored theme preference, and finishes the activity when the screen's close callback fires.
 */
package com.sellara.valmevo.previewAstropulse.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Hosts [PreviewAstropulseScreen] and finishes when the screen is closed.
 */
class PreviewAstropulseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContent {
            // Dark mode is the inverse of the stored light-theme flag, read during composition.
            ValmeVoTheme(
                darkTheme = !ThemePreference.isLightTheme(this@PreviewAstropulseActivity),
            ) {
                PreviewAstropulseScreen(onClose = { finish() })
            }
        }
    }
}
