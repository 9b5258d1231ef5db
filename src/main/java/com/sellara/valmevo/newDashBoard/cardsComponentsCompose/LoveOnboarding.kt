package com.sellara.valmevo.newDashBoard.cardsComponentsCompose

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions

class LoveOnboarding : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws edge to edge, behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The extra may be absent, so jsonData can be null.
        val jsonData = intent.getStringExtra("jsonData")
        val cards = parseLoveCards(jsonData)

        // Names from the first card that carries synastry data
        val synCard = cards.firstOrNull { it.synastry != null }
        // When no card carries synastry data, both names fall back to empty strings.
        val pName = synCard?.synastry?.primaryName ?: ""
        val sName = synCard?.synastry?.secondaryName ?: ""

        setContent {
            ValmeVoTheme(
                darkTheme = !CommonFuctions.isLightTheme()
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = Color(0xFF1A0622)
                ) {
                    // An enabled handler with an empty body consumes every back press, so system
                    // back never leaves this screen.
                    BackHandler(true) { }
                    LoveCardsScreen(cards = cards, primaryName = pName, secondaryName = sName)
                }
            }
        }
    }
}
