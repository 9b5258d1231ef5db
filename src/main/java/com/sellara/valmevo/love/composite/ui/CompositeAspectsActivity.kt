/*
 * Shows every aspect of one composite chart as a full-screen Compose list under a header, plus a
 * detail sheet driven by a single nullable state value. The chart and label come from intent
 * extras and feed the list. A tap on a list row or inside the sheet writes a CompositeSheetContent
 * into that state, which shows the sheet, and dismissing sets it back to null.
 */
package com.sellara.valmevo.love.composite.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.love.composite.bottomsheet.CompositeDetailBottomSheet
import com.sellara.valmevo.love.composite.bottomsheet.CompositeSheetContent
import com.sellara.valmevo.love.composite.components.CompositeAllAspectsContent
import com.sellara.valmevo.love.composite.components.CompositeScreenHeader
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * All aspects of a composite chart. Tapping any row opens the shared
 * detail sheet ([CompositeDetailBottomSheet]).
 *
 * Reads the [CompositeChart] and its label from the intent extras; finishes
 * immediately when no chart is present.
 */
class CompositeAspectsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val overlay = intent.readCompositeChart()
        // The check runs before setContent, so the composition below can use overlay as non-null
        // without any further handling.
        if (overlay == null) { finish(); return }
        // A missing label becomes an empty string rather than null, so the header title still
        // builds and then starts with the separator.
        val chartLabel = intent.getStringExtra("COMPOSITE_CHART_LABEL").orEmpty()

        setContent {
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                // A null value means no sheet is shown. Because this uses remember rather than
                // rememberSaveable, an open sheet is lost when the activity is recreated.
                var sheetContent by remember { mutableStateOf<CompositeSheetContent?>(null) }

                val systemUiController = rememberSystemUiController()
                val isLight = ThemePreference.isLightTheme(this)
                // SideEffect runs after each successful recomposition, so the bar colors follow
                // the current theme colors. Dark icons are used only in the light theme.
                SideEffect {
                    systemUiController.setStatusBarColor(color = colors.backgroundColor, darkIcons = isLight)
                    systemUiController.setNavigationBarColor(color = colors.backgroundColor, darkIcons = isLight)
                }

                Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colors.backgroundColor)
                            .padding(innerPadding)
                            .navigationBarsPadding(),
                    ) {
                        // The back action simply finishes the activity, returning to whatever
                        // screen started it.
                        CompositeScreenHeader(
                            title = "$chartLabel · All Aspects",
                            colors = colors,
                            onBack = ::finish,
                        )
                        CompositeAllAspectsContent(
                            aspects = overlay.aspects.orEmpty(),
                            colors = colors,
                            onAspectClick = { a ->
                                sheetContent = CompositeSheetContent.Aspect(a)
                            },
                        )
                    }
                }

                // Drawn after the Scaffold so the sheet sits above the list. Only one sheet exists
                // at a time: onAspectClick swaps its content instead of stacking a second sheet.
                sheetContent?.let { content ->
                    CompositeDetailBottomSheet(
                        content = content,
                        colors = colors,
                        onDismiss = { sheetContent = null },
                        onAspectClick = { selected -> sheetContent = CompositeSheetContent.Aspect(selected) },
                    )
                }
            }
        }
    }
}
