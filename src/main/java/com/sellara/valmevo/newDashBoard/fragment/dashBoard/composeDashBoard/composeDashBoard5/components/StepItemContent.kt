/*
 * Renders the step at a lazy-list index as a BirthChartScoreBar, flagged as recommended when its
 * id equals recommendedStepId. The animation start fraction goes only to the step whose id equals
 * animatedStepId; every other step gets null. Each rendered bar receives the same finish callback.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep

internal class StepItemContent(
    private val items: List<FortuneJourneyPathStep>,
    private val recommendedStepId: String,
    private val accentColor: Color,
    private val labelLines: Int,
    private val animatedFromFraction: Float?,
    private val onStepAnimationFinished: () -> Unit,
    private val animatedStepId: String?,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, otherwise the list lookup throws.
        val item = items[index]
        val isHighlighted = item.id == recommendedStepId
        val itemAnimatedFromFraction = animatedFromFraction.takeIf { item.id == animatedStepId }

        BirthChartScoreBar(
            step = item,
            isRecommended = isHighlighted,
            accentColor = accentColor,
            labelLines = labelLines,
            animatedFromFraction = itemAnimatedFromFraction,
            onAnimationFinished = onStepAnimationFinished,
        )
    }
}
