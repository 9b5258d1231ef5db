/*
 * Holds one process-wide flag that starts out false.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

internal object TransitSessionState {
    var hasChosenPersonalTransitProfile: Boolean = false
}
