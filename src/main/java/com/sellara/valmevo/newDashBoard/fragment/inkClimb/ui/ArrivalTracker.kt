package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

/**
 * Tracks how long the page has been showing the current nearest story — the time
 * since the index last changed, re-zeroed on each arrival and reset when the page
 * leaves the months. Feeds ClimbClock.lt.
 */
class ArrivalTracker {
    private var lastIndex = -1
    private var arrivedAt = 0f

    fun update(inMonths: Boolean, index: Int, t: Float): Float {
        if (inMonths && index != lastIndex) {
            lastIndex = index
            arrivedAt = t
        }
        // Leaving the months forgets the index, so coming back to the same story still counts as a
        // fresh arrival.
        if (!inMonths) lastIndex = -1
        return t - arrivedAt
    }
}
