package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme

class AllTarotCard : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Fully transparent bars let the edge-to-edge content show behind the status and
        // navigation bars.
        window.statusBarColor = 0x00000000
        window.navigationBarColor = 0x00000000

        // False selects light bar icons, suited to dark content.
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }

        setContent {
            ValmeVoTheme {
                // Back simply finishes this activity.
                TarotScreen(onBackClick = {finish()})
            }
        }
    }
}
