/*
 * Sorts Chart_1_NoInteraction planets by angle in ascending order.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.comparisons.compareValues

    class Chart_1_NoInteractionPlanetAngleComparator<T> : Comparator<Chart_1_NoInteraction.Planet> {
        override fun compare(a: Chart_1_NoInteraction.Planet, b: Chart_1_NoInteraction.Planet): Int {
            // Angles 200 and 45 sort as 45, then 200.
            return compareValues(a.angle, b.angle)
        }
    }
