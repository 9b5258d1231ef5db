/*
 * Works like hideGlobalTransitSheet1: it suspends the caller while the given sheet hides.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.material3.SheetState

internal suspend fun hideGlobalTransitSheet2(sheet: SheetState) {
    sheet.hide()
}
