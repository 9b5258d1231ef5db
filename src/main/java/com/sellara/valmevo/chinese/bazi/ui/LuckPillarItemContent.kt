/*
 * Renders one lazy-list row for a luck pillar and highlights the pillar whose year range contains
 * the generated year.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.chinese.bazi.model.BaziLuckPillar

internal class LuckPillarItemContent(
    private val items: List<Any>,
    private val generatedYear: Int?,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // Throws ClassCastException if the item at this index is not a BaziLuckPillar.
        val value = items[index] as BaziLuckPillar
        // A pillar without a year range is never marked as the current one
        val isGenerated = generatedYear != null &&
            generatedYear >= (value.fromYear ?: Int.MAX_VALUE) &&
            generatedYear < (value.toYear ?: Int.MIN_VALUE)

        LuckPillarCard(value, isGenerated)
    }
}
