/*
 * Sorts ChartTimelineStep values by ascending stepOrder, so a step with order 1 comes before a
 * step with order 3.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.activity

import com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models.ChartTimelineStep

class StepOrderComparator : Comparator<ChartTimelineStep> {
    override fun compare(first: ChartTimelineStep, second: ChartTimelineStep): Int {
        return compareValues(first.stepOrder, second.stepOrder)
    }
}
