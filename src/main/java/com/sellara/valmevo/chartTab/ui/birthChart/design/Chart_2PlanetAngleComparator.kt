/*
 * Sorts Chart_2 planets by angle in ascending order.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.comparisons.compareValues

    class Chart_2PlanetAngleComparator<T> : Comparator<Chart_2.Planet> {
        override fun compare(a: Chart_2.Planet, b: Chart_2.Planet): Int {
            // Angles 90 and 15 sort as 15, then 90.
            return compareValues(a.angle, b.angle)
        }
    }
