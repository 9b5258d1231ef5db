package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context
import android.content.Intent

import com.sellara.valmevo.newDashBoard.common.ProfileUtils
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.navigation.FortuneTellerClickHandler
import com.sellara.valmevo.newDashBoard.profiles.NewAddProfile

/**
 * Handles each Fortune Journey item click in ComposeDashBoardV5.
 *
 * - If no profile → open NewAddProfile
 * - Otherwise → forward (type, item) to [FortuneTellerClickHandler.handle]
 */
internal class FortuneJourneyClickAction(
    private val context: Context
) : Function2<FortuneJourneyItem, String, Unit> {

    /**
     * Parameters arrive as (item, type), the reverse of the handler's order; named arguments keep
     * them from being swapped.
     */
    override fun invoke(item: FortuneJourneyItem, type: String) {

        // 🔹 Profile requirement
        if (!ProfileUtils.isProfileAvailable(context)) {
            val intent = Intent(context, NewAddProfile::class.java)
            context.startActivity(intent)
            // The tapped item is not forwarded, and nothing here replays it after the profile
            // screen closes.
            return
        }

        // 🔹 Proceed with flow handler
        FortuneTellerClickHandler.handle(
            context = context,
            onTap = type,
            recommendation = item
        )
    }
}
