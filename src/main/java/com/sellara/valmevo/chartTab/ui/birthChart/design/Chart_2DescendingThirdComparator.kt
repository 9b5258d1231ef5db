/*
 * Sorts String-String-Float triples by their Float, largest first.
 */
package com.sellara.valmevo.chartTab.ui.birthChart.design

import kotlin.Triple
import kotlin.comparisons.compareValues

class Chart_2DescendingThirdComparator<T> : Comparator<Triple<String, String, Float>> {
    override fun compare(a: Triple<String, String, Float>, b: Triple<String, String, Float>): Int {
        // Because b comes first, 0.4 and 0.1 sort as 0.4, then 0.1.
        return compareValues(b.third, a.third)
    }
}
