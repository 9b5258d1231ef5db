/*
 * A process-wide one-shot flag: canPlay stays true until markPlayed is first called.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

object FestivePlaybackController {
    @Volatile private var hasPlayed = false

    fun canPlay(): Boolean = !hasPlayed
    fun markPlayed() { hasPlayed = true }
}
