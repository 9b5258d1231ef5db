/*
 * Hides the given sheet, suspending until it settles, so it must run inside a coroutine.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.material3.SheetState

internal suspend fun hideGlobalTransitSheet1(sheet: SheetState) {
    sheet.hide()
}
