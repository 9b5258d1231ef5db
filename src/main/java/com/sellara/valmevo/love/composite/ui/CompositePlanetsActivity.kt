/*
 * Shows every planet of a composite chart passed in through the launching intent, and opens a
 * bottom sheet with details when one is tapped. The activity finishes at once if no chart can be
 * read. Otherwise one Compose tree draws a header, the planet list and, when needed, the sheet. A
 * single state value, detailSheet, links them: tapping a planet or an aspect sets it, and closing
 * the sheet clears it.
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
import com.sellara.valmevo.love.composite.components.CompositeAllPlanetsContent
import com.sellara.valmevo.love.composite.components.CompositeScreenHeader
import com.sellara.valmevo.love.composite.model.CompositeAspect
import com.sellara.valmevo.love.composite.model.CompositePlanet
import com.sellara.valmevo.theme.LocalCustomThemeColors
import com.sellara.valmevo.theme.ValmeVoTheme
import com.sellara.valmevo.utils.ThemePreference

/**
 * Fullscreen list of the composite chart's planets.
 */
class CompositePlanetsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // If no chart is read, the activity finishes and returns before setContent, so nothing is
        // drawn.
        val chart = intent.readCompositeChart() ?: run {
            finish()
            return
        }
        // A missing label becomes an empty string, so the header then reads " · All Planets".
        val chartLabel = intent.getStringExtra("COMPOSITE_CHART_LABEL").orEmpty()
        val chartType = intent.readCompositeChartType()

        setContent {
            // The dark theme is the opposite of the light-theme preference. The same preference is
            // read again below so the bar icons stay dark only in the light theme.
            ValmeVoTheme(
                darkTheme = ThemePreference.isLightTheme(this).not(),
            ) {
                val colors = LocalCustomThemeColors.current
                // Null means no sheet is shown, and a non-null value picks what the sheet shows.
                // remember keeps it across recompositions but not across a configuration change.
                var detailSheet: CompositeSheetContent? by remember { mutableStateOf<CompositeSheetContent?>(null) }

                val systemUiController = rememberSystemUiController()
                val useDarkIcons = ThemePreference.isLightTheme(this)
                // SideEffect runs after every successful composition, so the bar colors are set
                // again whenever the theme colors change.
                SideEffect {
                    systemUiController.setStatusBarColor(
                        color = colors.backgroundColor,
                        darkIcons = useDarkIcons,
                    )
                    systemUiController.setNavigationBarColor(
                        color = colors.backgroundColor,
                        darkIcons = useDarkIcons,
                    )
                }

                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                ) { innerPadding ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(colors.backgroundColor)
                            .padding(innerPadding)
                            .navigationBarsPadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        CompositeScreenHeader("$chartLabel · All Planets", colors, ::finish)

                        // Keyed on chart and chartType, so the lambda is rebuilt only when they
                        // change. Tapping a planet replaces any open sheet rather than stacking a
                        // new one.
                        val onPlanetClick = remember(chart, chartType) {
                            { planet: CompositePlanet ->
                                detailSheet = CompositeSheetContent.Planet(chart, chartType, planet)
                            }
                        }

                        // A null planets list is shown as an empty list.
                        CompositeAllPlanetsContent(
                            planets = chart.planets ?: emptyList(),
                            chartType = chartType,
                            colors = colors,
                            onPlanetClick = onPlanetClick,
                        )
                    }
                }

                // The sheet is in the composition only while detailSheet is non-null.
                detailSheet?.let { sheetContent ->
                    val onSheetClose = remember {
                        { detailSheet = null }
                    }
                    // Choosing an aspect inside the sheet swaps its content to that aspect in the
                    // same sheet.
                    val onAspectClick = remember {
                        { selected: CompositeAspect ->
                            detailSheet = CompositeSheetContent.Aspect(selected)
                        }
                    }
                    // Dismissing sets detailSheet to null, which removes the sheet on the next
                    // recomposition.
                    CompositeDetailBottomSheet(
                        content = sheetContent,
                        colors = colors,
                        onDismiss = onSheetClose,
                        onAspectClick = onAspectClick,
                    )
                }
            }
        }
    }

}
