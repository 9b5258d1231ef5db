/*
 * Passes ACG journey events to the shared visibility tracker and completion manager, but only for
 * ids listed in AcgJourneyPolicy.stepIds.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.acg

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyManager
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker

object AcgJourneyTracking {
    const val ARG_ITEM_ID = "acg_journey_item_id"
    fun track(owner: LifecycleOwner, context: Context, id: String?) {
        // An unknown or null id becomes a null itemId, and the tracker call is still made.
        FortuneJourneyVisibilityTracker.track(
            lifecycleOwner = owner,
            context = context,
            type = FortuneJourneyType.ACG,
            itemId = id?.takeIf { it in AcgJourneyPolicy.stepIds }
        )

    }

    fun actionCompleted(context: Context, id: String) {
        // Unknown ids return without recording any completion.
        if (id !in AcgJourneyPolicy.stepIds) return
        FortuneJourneyManager.getInstance(context, FortuneJourneyType.ACG).markCompleted(id)
    }
}
