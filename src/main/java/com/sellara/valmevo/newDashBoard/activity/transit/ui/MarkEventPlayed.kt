/*
 * A no-argument callback that adds one fixed key to a shared mutable set each time it is invoked.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

class MarkEventPlayed(
    private val playedKeys: MutableSet<String>,
    private val animationEventKey: String
) : () -> Unit {

    override fun invoke() {
        playedKeys += animationEventKey
    }
}
