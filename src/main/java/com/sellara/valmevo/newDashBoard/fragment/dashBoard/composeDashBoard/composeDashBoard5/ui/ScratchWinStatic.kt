package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

/**
 * PREMIUM_ROUTE must match the route the subscription screen is registered under.
 */
internal object ScratchWinStatic {
    // Route name of the subscription screen.
    const val PREMIUM_ROUTE = "SUBSCRIPTION"
}
