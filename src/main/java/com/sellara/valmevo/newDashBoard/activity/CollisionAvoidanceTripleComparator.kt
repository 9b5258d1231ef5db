package com.sellara.valmevo.newDashBoard.activity

import java.util.Comparator

// Orders by the third value, largest first
class CollisionAvoidanceTripleComparator : Comparator<Triple<*, *, Float>> {
    /**
     * Swapping the arguments reverses the order, so thirds 2.0 and 5.0 give 5.0 first.
     */
    override fun compare(a: Triple<*, *, Float>, b: Triple<*, *, Float>) = b.third.compareTo(a.third)
}
