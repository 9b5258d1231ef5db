package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.localCustomThemeColors

private const val PROGRESSION_REPORT_IMAGE_URL =
    "https://cdn.example/app-images/birth-chart/insights/insights-images/signature-sign/aries.png"

/**
 * The whole Progression Chart screen — a single scrollable column drawn on the
 * page background: the heading, then each section separated by a divider, then
 * the premium card.
 */
@Composable
fun ProgressionChart(modifier: Modifier = Modifier) {
    val colors = localCustomThemeColors.current

    // Each section and divider is its own lazy item, so only rows near the viewport are composed;
    // the 100dp bottom padding lets the premium card scroll clear of the bottom edge.
    LazyColumn(
        modifier = modifier.fillMaxWidth().background(colors.backgroundColor),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 100.dp)
    ) {
        // Item order is the on-screen order, with a divider between each pair of sections.
        item { ProgressionHeader() }
        item { InnerSeasonSection(colors) }
        item { ProgressionDivider(colors) }
        item { LunarPhaseSection(colors) }
        item { ProgressionDivider(colors) }
        item { SunLifeChaptersSection(colors) }
        item { ProgressionDivider(colors) }
        item { MoonCycleSection(colors) }
        item { ProgressionDivider(colors) }
        item { ComingUpSection(colors) }
        item { ProgressionDivider(colors) }
        item { ReadingSection(colors) }
        item { ProgressionDivider(colors) }
        item { ProgressionPremiumCard(colors) }
    }
}
