/*
 * Orders Chart_5.Planet values by angle, smallest first.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.comparisons.compareValues

/** Sort planets by angle, ascending. */
class Chart_5PlanetAngleComparator<T> : Comparator<T> {
    /**
     * Casting each argument means a non-Planet element throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as Chart_5.Planet).angle, (b as Chart_5.Planet).angle)
}
