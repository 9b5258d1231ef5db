/*
 * Suspends while the loshu info bottom sheet animates closed.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState

private suspend fun hideLoshuInfoSheet(loshuInfoSheetState: SheetState) {
    loshuInfoSheetState.hide()
}
