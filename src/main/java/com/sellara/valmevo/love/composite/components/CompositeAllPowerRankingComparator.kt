/*
 * Sorts composite planet powers by ascending rank; a missing rank counts as Int.MAX_VALUE, so
 * unranked entries sort last.
 */
package com.sellara.valmevo.love.composite.components

import com.sellara.valmevo.love.composite.model.CompositePlanetPower

class CompositeAllPowerRankingComparator<T> : Comparator<CompositePlanetPower> {
    override fun compare(o1: CompositePlanetPower, o2: CompositePlanetPower): Int =
        compareValues(o1.rank ?: Int.MAX_VALUE, o2.rank ?: Int.MAX_VALUE)
}
