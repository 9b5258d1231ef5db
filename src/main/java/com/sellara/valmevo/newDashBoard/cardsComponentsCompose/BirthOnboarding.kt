/*
 * Full-screen activity that parses card data from the "jsonData" intent extra and shows it with
 * BirthCardsScreen inside the app theme. The greeting name comes from the selected stored profile.
 * If there is no profile or its name is blank, a name taken from the parsed cards is used instead.
 * Back presses are consumed for the whole time the screen is shown.
 */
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
import com.sellara.valmevo.newDashBoard.profiles.ProfileListManager
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.CommonFuctions

class BirthOnboarding : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lays content out behind the system bars, so any inset padding has to come from the
        // composables.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // getStringExtra yields null when the extra is absent, and that null goes to
        // parseDataItems unchanged.
        val cards = parseDataItems(intent.getStringExtra("jsonData"))
        val selectedProfile = ProfileListManager.getSelectedProfile(
            this@BirthOnboarding,
            ProfileListManager.getUserProfiles(this@BirthOnboarding)
        )
        val selectedName = selectedProfile?.name.orEmpty()
        // orEmpty turns a missing profile into "", so ifBlank covers both a null profile and a
        // blank name.
        val displayName = selectedName.ifBlank { extractDisplayNameFromCards(cards) }

        setContent {
            ValmeVoTheme(
                darkTheme = !CommonFuctions.isLightTheme()
            ) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = Color(0xFF120017)
                ) {
                    // Swallow back presses while this screen is shown
                    BackHandler(enabled = true) { }
                    BirthCardsScreen(cards = cards, userName = displayName)
                }
            }
        }
    }
}
