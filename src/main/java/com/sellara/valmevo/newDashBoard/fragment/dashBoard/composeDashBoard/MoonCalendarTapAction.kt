/*
 * Tap action that tells the shared bottom navigation model singleton to change to state 2.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import com.sellara.valmevo.model.bottomNavigationModel.BottomNavigationModel

object MoonCalendarTapAction : () -> Unit {
    override fun invoke() {
        BottomNavigationModel.getInstance().changeState(2)
    }

}
