/*
 * Syncs every FortuneJourneyManager with the dashboard response. Only a successful result has any
 * effect, and then each FortuneJourneyType is either configured with its matching item or
 * disabled.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyManager
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.DataItem
import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.NewDashBoardResponseV5
import com.sellara.valmevo.utils.NetworkResult

internal suspend fun configureFortuneJourneys(
    dashboardResult: NetworkResult<NewDashBoardResponseV5>,
    context: Context,
    dashboardDataItems: List<DataItem>,
) {
    // On any other result no manager is touched, so each keeps whatever configuration it already
    // had.
    if (dashboardResult is NetworkResult.Success) {
        FortuneJourneyType.entries.forEach { journeyType ->
            val journeyManager = FortuneJourneyManager.getInstance(
                context = context,
                type = journeyType,
            )
            // Only the first item with page_type "fortune_teller" whose journey_type maps to this
            // type is used, and any later duplicates are ignored.
            val journeyItem = dashboardDataItems.firstOrNull { item ->
                item.page_type == "fortune_teller" &&
                    FortuneJourneyType.from(item.journey_type) == journeyType
            }
            if (journeyItem != null) {
                journeyManager.configure(dataItem = journeyItem)
            } else {
                // A type with no matching item in this response is turned off rather than left in
                // its previous state.
                journeyManager.disable()
            }
        }
    }
}
