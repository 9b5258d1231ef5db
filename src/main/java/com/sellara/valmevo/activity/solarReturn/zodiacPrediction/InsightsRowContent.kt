/*
 * Fills the insight row with one lazy item per insight, treating null insights as none, with no
 * keys, InsightKeyLambda for content type and InsightItemContent drawing each card.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction

import androidx.compose.foundation.lazy.LazyListScope
import com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model.DataItem
import com.sellara.valmevo.theme.CustomThemeColors

internal class InsightsRowContent(
    private val dataItem: DataItem,
    private val colors: CustomThemeColors
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val insights = dataItem.insights ?: emptyList()
        lazyRow.items(
            count = insights.size,
            key = null,
            contentType = InsightKeyLambda(insights),
            itemContent = InsightItemContent(insights, colors)
        )
    }
}
