/*
 * Opens the Loshu info sheet by launching show() in the scope, and returns before the sheet is
 * visible.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchLoshuInfoSheetShow(scope: CoroutineScope, loshuInfoSheetState: SheetState) {
    scope.launch {
        loshuInfoSheetState.show()
    }
}
