package com.sellara.valmevo.festiveTasks.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme

class FestiveReportOffer : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Dynamic theming is disabled, so the screen keeps the theme's own colours.
            ValmeVoTheme(disableDynamicTheming = true) {
                // Back just finishes this activity.
                FestiveReportOfferScreen(onBackPressed = {
                    finish()
                })
            }
        }
    }
}
