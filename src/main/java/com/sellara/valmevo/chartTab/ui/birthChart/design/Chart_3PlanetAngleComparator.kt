/*
 * Sorts Chart_3 planets by angle in ascending order.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.comparisons.compareValues

    class Chart_3PlanetAngleComparator<T> : Comparator<Chart_3.Planet> {
        override fun compare(a: Chart_3.Planet, b: Chart_3.Planet): Int {
            // Angles 120 and 60 sort as 60, then 120.
            return compareValues(a.angle, b.angle)
        }
    }
