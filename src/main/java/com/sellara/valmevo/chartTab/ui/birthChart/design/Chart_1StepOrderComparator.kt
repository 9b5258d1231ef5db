/*
 * Sorts ChartTimelineStep items by stepOrder, lowest first.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import com.sellara.valmevo.chartTab.model.chartModel.ChartTimelineStep
import kotlin.comparisons.compareValues

class Chart_1StepOrderComparator<T> : Comparator<ChartTimelineStep> {
    override fun compare(a: ChartTimelineStep, b: ChartTimelineStep): Int {
        // compareValues puts null before any value if stepOrder is nullable.
        return compareValues(a.stepOrder, b.stepOrder)
    }
}
