/*
 * Draws one entry of a lazy list as a clickable, full-width card with rounded corners and the
 * theme's card background. The object is passed as the item-content lambda. Each call looks up the
 * item at the index and hands it to BirthInsightCardContent. A click passes the item and the three
 * shared states to BirthInsightSelect.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.newDashBoard.model.AllScreenDataViewModel
import com.sellara.valmevo.theme.CustomThemeColors

internal class BirthInsightItemContent(
    private val items: List<Any?>,
    private val dynamicColors: CustomThemeColors,
    private val selectedInsight: MutableState<AllScreenDataViewModel?>,
    private val selectedFromSwipe: MutableState<AllScreenDataViewModel?>,
    private val showDetails: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Every item must be an AllScreenDataViewModel; any other value, including null, makes
        // this cast throw.
        val data = items[index] as AllScreenDataViewModel
        val shape = RoundedCornerShape(12.dp)
        // The click lambda is remembered with data as its key, so recompositions reuse it and it
        // is rebuilt only when a different item lands at this index.
        val onClick = remember(data) {
            { BirthInsightSelect(data, selectedInsight, selectedFromSwipe, showDetails) }
        }
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(),
            shape = shape,
            colors = CardDefaults.cardColors(containerColor = dynamicColors.cardBackgroundColor)
        ) {
            BirthInsightCardContent(data, dynamicColors)
        }
    }
}
