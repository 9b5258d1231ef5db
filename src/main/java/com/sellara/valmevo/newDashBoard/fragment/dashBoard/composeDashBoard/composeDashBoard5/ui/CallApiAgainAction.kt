/*
 * Exposes the dashboard's callApiAgain as a no-argument function object, so it can be passed along
 * as a retry callback.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

internal class CallApiAgainAction(
    private val owner: ComposeDashBoardV5
) : Function0<Unit> {

    override fun invoke() {
        owner.callApiAgain()
    }
}
