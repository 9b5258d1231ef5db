/*
 * Sends a top calendar tap to handleClick using the type and on_tap from the details.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.Details

internal class TopCalendarTapAction(
    private val context: Context,
    private val topCalendarDetails: Details?
) : Function0<Unit> {

    override fun invoke() {
        // No empty check is made here. If details is null, both arguments are null.
        handleClick(context, topCalendarDetails?.type, topCalendarDetails?.on_tap)

    }
}
