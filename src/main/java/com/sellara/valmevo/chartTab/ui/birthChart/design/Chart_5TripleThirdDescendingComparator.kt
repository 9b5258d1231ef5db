/*
 * Orders Triple values by their Float third element, largest first.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.Triple
import kotlin.comparisons.compareValues

/** Sort triple by its 3rd element, descending. */
class Chart_5TripleThirdDescendingComparator<T> : Comparator<T> {
    /**
     * Arguments reach compareValues as b then a, so thirds 0.9 and 0.2 give a negative result and
     * 0.9 sorts first.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int =
        compareValues(
            (b as Triple<*, *, Float>).third, (a as Triple<*, *, Float>).third
        )
}
