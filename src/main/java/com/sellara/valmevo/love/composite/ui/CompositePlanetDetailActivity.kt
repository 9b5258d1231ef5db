/*
 * Shows the detail screen for one planet of a composite chart passed in through the launching
 * intent, and closes itself when the chart or the matching planet cannot be found. The chart,
 * chart type and planet id are read once in onCreate, and the planet is picked by matching its
 * planet_id against the id extra. The Compose tree draws a header and the detail content. A single
 * nullable sheetContent state drives the bottom sheet: an aspect click from the content or from
 * the sheet sets it, and dismissing clears it.
 */
package com.sellara.valmevo.love.composite.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.love.composite.bottomsheet.CompositeDetailBottomSheet
import com.sellara.valmevo.love.composite.bottomsheet.CompositeSheetContent
import com.sellara.valmevo.love.composite.components.CompositePlanetDetailContent
import com.sellara.valmevo.love.composite.components.CompositeScreenHeader
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * This class is responsible :
 *
 *   1. Reading the composite chart + planet from intent extras
 *   2. Hosting the Compose content
 *   3. Handling the bottom sheet for aspect details
 *   4. Handling finish()
 */
class CompositePlanetDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars, which is why the column below applies
        // Scaffold padding and navigation bar insets itself.
        enableEdgeToEdge()

        // Reading the data
        val compositeJhd = intent.readCompositeChart()
        // A missing extra gives null here, and the lookup below then fails unless a planet also
        // has a null planet_id.
        val planetId     = intent.getStringExtra("COMPOSITE_PLANET_ID")

        // Finding the planet
        val planet = compositeJhd?.planets.orEmpty()
            .firstOrNull { it.planet_id == planetId }

        // Safety check
        if (compositeJhd == null || planet == null) {
            finish()
            // Returning stops onCreate before setContent, so the composition below only runs with
            // a non-null chart and planet.
            return
        }

        // Read only after the check passes, so a closing screen never reads it.
        val chartType    = intent.readCompositeChartType()

        // Setting up the UI
        setContent {
            // The dark theme is the inverse of the stored light preference, read when the content
            // first composes.
            ValmeVoTheme(useDarkTheme = !ThemePreference.isLightTheme(this)) {

                // Only resolves the custom palette inside ValmeVoTheme, which provides this local.
                val colors = LocalCustomThemeColors.current

                // Bottom sheet state — null means hidden
                var sheetContent by remember { mutableStateOf<CompositeSheetContent?>(null) }

                // ── System bars follow the theme background ──────────────────
                val systemUiController = rememberSystemUiController()
                // Light theme gets dark bar icons so they stay visible on the light background
                // colour.
                val isLightTheme       = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the bar colours are
                // reapplied whenever colors changes.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color     = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                    systemUiController.setNavigationBarColor(
                        color     = colors.backgroundColor,
                        darkIcons = isLightTheme
                    )
                }

                // Scaffold's inner padding and navigationBarsPadding together keep the header and
                // content clear of the bars that edge-to-edge drawing would otherwise overlap.
                Scaffold(
                    modifier = Modifier.fillMaxSize()
                ) { padding ->
                    Column(
                        modifier            = Modifier
                            .fillMaxSize()
                            .background(colors.backgroundColor)
                            .padding(padding)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // ── Header ────────────────────────────────────────────
                        CompositeScreenHeader(
                            title = planet.name ?: "",
                            colors      = colors,
                            onBack      = { finish() }
                        )

                        // ── Main content ──────────────────────────────────────
                        CompositePlanetDetailContent(
                            chart         = compositeJhd,
                            chartType     = chartType,
                            planet        = planet,
                            colors        = colors,
                            onAspectClick = { sheetContent = CompositeSheetContent.Aspect(it) }
                        )
                    }
                }

                // ── Bottom sheet ──────────────────────────────────────────────
                sheetContent?.let { content ->
                    CompositeDetailBottomSheet(
                        content     = content,
                        colors      = colors,
                        onDismiss   = { sheetContent = null },
                        // Opens another aspect from inside the sheet
                        onAspectClick = { next -> sheetContent = CompositeSheetContent.Aspect(next) }
                    )
                }
            }
        }
    }
}
