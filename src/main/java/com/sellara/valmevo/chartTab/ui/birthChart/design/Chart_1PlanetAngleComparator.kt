/*
 * Sorts Chart_1 planets by angle in ascending order.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.comparisons.compareValues

    class Chart_1PlanetAngleComparator<T> : Comparator<Chart_1.Planet> {
        override fun compare(a: Chart_1.Planet, b: Chart_1.Planet): Int {
            // Angles 30 and 10 sort as 10, then 30.
            return compareValues(a.angle, b.angle)
        }
    }
