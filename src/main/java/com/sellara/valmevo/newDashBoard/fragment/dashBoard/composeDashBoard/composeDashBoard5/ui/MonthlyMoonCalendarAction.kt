/*
 * Routes a tap to handleClick as an internal action with a fixed monthly moon calendar target.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

internal class MonthlyMoonCalendarAction(
    private val context: Context
) : Function0<Unit> {

    override fun invoke() {
        handleClick(context, "INTERNAL", "MONTHLY_MOON_CALENDAR")
    }
}
