/*
 * Renders the solar return tab. While chart data is null, it shows a centered loader in a 220dp
 * box and returns early. Once data exists, it reports the remaining premium profile count and
 * whether any item is locked back to the caller through callbacks. It then draws a header card
 * followed by one listing card per data item.
 */
package com.sellara.valmevo.chartTab.ui.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.R
import com.sellara.valmevo.chartTab.model.uiModel.DataItem
import com.sellara.valmevo.chartTab.model.uiModel.SolarReturnResponseV3
import com.sellara.valmevo.chartTab.ui.component.CommonLibraryListingCardV3
import com.sellara.valmevo.chartTab.ui.component.SolarChartCardV3
import com.sellara.valmevo.utils.CommonAppLoader

@Composable
fun SolarReturnChartTabV3(
    chartData: SolarReturnResponseV3?,
    onRemainingCount: (Int) -> Unit,
    onLockedContent: (Boolean) -> Unit,
    onCardClick: (item: DataItem, remaining: Int) -> Unit,
    onSolarHeaderClick: () -> Unit
){
    // Because of the early return, neither effect runs until data arrives, so the callbacks fire
    // only after loading.
    chartData ?: run {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp),
            contentAlignment = Alignment.Center
        ) {
            CommonAppLoader()
        }
        return
    }

    val response = chartData.response

    // Keyed on the count, so the callback reruns only when the count changes, not on every
    // recomposition.
    LaunchedEffect(response.remaining_premium_profile_count) {
        onRemainingCount(response.remaining_premium_profile_count)
    }

    // Solar Return: lock state based on dataItems
    LaunchedEffect(response.dataItems) {
        // True if at least one item is locked; an empty list reports false.
        val anyLocked = response.dataItems.any { it.is_content_locked }
        onLockedContent(anyLocked)
    }

    Column {

        Spacer(modifier = Modifier.height(10.dp))
        SolarChartCardV3(
            title = stringResource(R.string.solar_return_chart_txt),
            description = stringResource(R.string.explore_the_planets_houses_and_aspects_shaping_your_year),
            onClick = onSolarHeaderClick
        )
        Spacer(modifier = Modifier.height(20.dp))

        // Each card gets a divider except the last; with three items, indexes 0 and 1 show
        // dividers and index 2 does not.
        response.dataItems.forEachIndexed { index, item ->
            CommonLibraryListingCardV3(
                item = item,
                onClick = {
                    onCardClick(item, response.remaining_premium_profile_count)
                },
                showDivider = index != response.dataItems.lastIndex
            )
        }
    }
}
