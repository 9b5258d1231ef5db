/*
 * Shows a composite chart's planet power ranking on a full screen and opens a detail bottom sheet
 * for a tapped planet or aspect. onCreate reads the chart, its label and its type from the
 * launching intent, then builds a Compose tree themed from the stored light/dark preference. One
 * nullable sheetContent state drives the sheet: a planet click sets it to a Planet entry, an
 * aspect click inside the sheet replaces it with an Aspect entry, and dismissing clears it.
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.sellara.valmevo.astrocartography.view.BaseActivity
import com.sellara.valmevo.love.composite.bottomsheet.CompositeDetailBottomSheet
import com.sellara.valmevo.love.composite.bottomsheet.CompositeSheetContent
import com.sellara.valmevo.love.composite.components.CompositeAllPowerRankingContent
import com.sellara.valmevo.love.composite.components.CompositeScreenHeader
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

class CompositePowerRankingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Without a readable chart the activity finishes and return stops the rest of setup, so no
        // content is ever built around a missing chart.
        val chart = intent.readCompositeChart() ?: run { finish(); return }
        // A missing label becomes an empty string, so the header title then reads " · Power
        // Ranking" with a leading space.
        val chartLabel = intent.getStringExtra("COMPOSITE_CHART_LABEL").orEmpty()
        val chartType = intent.readCompositeChartType()

        setContent {
            // darkTheme is the inverse of the stored light-theme preference.
            ValmeVoTheme(darkTheme = !ThemePreference.isLightTheme(this)) {
                val colors = LocalCustomThemeColors.current
                // remember keeps the open sheet across recompositions; null means no sheet is
                // shown.
                var sheetContent by remember { mutableStateOf<CompositeSheetContent?>(null) }

                val systemUiController = rememberSystemUiController()
                val isLightTheme = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so both system bars take the
                // theme background, and dark icons are used only in the light theme so they
                // contrast with it.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = isLightTheme,
                    )
                }

                // Because edge-to-edge is enabled, the Scaffold inner padding plus
                // navigationBarsPadding keep the header and list clear of the system bars.
                Scaffold(modifier = Modifier.fillMaxSize()) { padding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colors.backgroundColor)
                            .padding(padding)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CompositeScreenHeader(
                            title = "$chartLabel · Power Ranking",
                            colors = colors,
                            onBack = { finish() },
                        )
                        // A click takes the first planet whose planet_id matches; if planets is
                        // null or no id matches, sheetContent stays as it was and no sheet opens.
                        // Scroll comes before padding, so the padding sits inside the scrolled
                        // content.
                        CompositeAllPowerRankingContent(
                            chart = chart,
                            colors = colors,
                            onPlanetClick = { planetId ->
                                chart.planets?.firstOrNull { it.planet_id == planetId }?.let { planet ->
                                    sheetContent = CompositeSheetContent.Planet(chart, chartType, planet)
                                }
                            },
                            modifier = Modifier
                                .verticalScroll(rememberScrollState())
                                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 42.dp),
                        )
                    }
                }

                // The sheet is composed only while sheetContent is non-null; an aspect click swaps
                // its content in place instead of opening a second sheet.
                sheetContent?.let { content ->
                    CompositeDetailBottomSheet(
                        content = content,
                        colors = colors,
                        onDismiss = { sheetContent = null },
                        onAspectClick = { aspect -> sheetContent = CompositeSheetContent.Aspect(aspect) },
                    )
                }
            }
        }
    }
}
