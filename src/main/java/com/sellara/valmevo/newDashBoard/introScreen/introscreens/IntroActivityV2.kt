/*
 * Hosts the version-two intro screen in Compose under ValmeVoTheme with white system bars, and
 * wires IntroScreenV2's two callbacks: back simply finishes this activity, while completion opens
 * NewLoginPage and then finishes as well.
 */
package com.sellara.valmevo.newDashBoard.introScreen.introscreens

import android.content.Intent
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat

import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.newDashBoard.loginPage.NewLoginPage
import com.sellara.valmevo.theme.ValmeVoTheme

class IntroActivityV2 : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValmeVoTheme(darkIcons = true) {
                // Force white status/nav bars with dark icons on this page
                SideEffect {
                    // SideEffect runs after every successful recomposition, so these bar colours
                    // are reapplied each time rather than set once.
                    window.statusBarColor = Color.White.toArgb()
                    window.navigationBarColor = Color.White.toArgb()
                    val c = WindowCompat.getInsetsController(window, window.decorView)
                    // Setting the light appearance to true makes the system draw dark icons, which
                    // keeps them readable on the white bars set above.
                    c.isAppearanceLightStatusBars = true
                    c.isAppearanceLightNavigationBars = true
                }
                IntroScreenV2(
                    onBackClick = { finish() },
                    onCompleteClick = {
                        startActivity(
                            Intent(this, NewLoginPage::class.java).apply {
                                // With CLEAR_TOP, an existing NewLoginPage in the task is brought
                                // forward and any activities above it are finished.
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                )
                            }
                        )
                        finish() // avoid returning to intro
                    }
                )
            }
        }
    }
}
