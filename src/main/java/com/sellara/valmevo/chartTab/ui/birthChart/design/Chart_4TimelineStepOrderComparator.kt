/*
 * Orders ChartTimelineStep values by stepOrder, lowest first.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep
import kotlin.comparisons.compareValues

/** Sort by step order. */
class Chart_4TimelineStepOrderComparator<T> : Comparator<T> {
    /**
     * Equal stepOrder values return zero; other element types throw ClassCastException on the
     * cast.
     */
    override fun compare(a: T, b: T): Int =
        compareValues((a as ChartTimelineStep).stepOrder, (b as ChartTimelineStep).stepOrder)
}
