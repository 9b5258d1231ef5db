/*
 * Launches show() in the given scope so that callers which cannot suspend can still open the info
 * sheet.
 */
package com.sellara.valmevo.newDashBoard.activity.loShuGrid

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchInfoSheetShow(scope: CoroutineScope, infoSheetState: SheetState) {
    scope.launch {
        infoSheetState.show()
    }
}
