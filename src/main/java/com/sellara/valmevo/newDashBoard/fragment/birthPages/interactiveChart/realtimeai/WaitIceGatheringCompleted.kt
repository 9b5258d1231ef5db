package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.realtimeai

import kotlinx.coroutines.CompletableDeferred

/** Wait until ICE gathering reports completed, honoring cancellation */
internal suspend fun waitIceGatheringCompleted(deferred: CompletableDeferred<Unit>): Boolean {
    // This helper just awaits completion
    deferred.await()
    // Never returns false. Failure or cancellation comes out as an exception from await.
    return true
}
