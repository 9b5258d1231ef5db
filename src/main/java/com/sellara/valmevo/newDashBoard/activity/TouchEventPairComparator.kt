package com.sellara.valmevo.newDashBoard.activity

import java.util.Comparator

// Orders by the first value of the nested pair, smallest first
class TouchEventPairComparator : Comparator<Pair<*, Pair<Float, *>>> {
    /**
     * Float compareTo puts NaN after every number and -0.0 before 0.0.
     */
    override fun compare(a: Pair<*, Pair<Float, *>>, b: Pair<*, Pair<Float, *>>) = a.second.first.compareTo(b.second.first)
}
