/*
 * Starts MatchingTabPage for a loaded synastry chart. Both profile Bundles and the payload fields
 * go in as Intent extras, and FortuneJourneyVisibilityTracker tags the Intent with the synastry
 * journey before launch.
 */
package com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchLandingPage.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyType
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyVisibilityTracker
import com.sellara.valmevo.newDashBoard.fragment.matchingPages.MatchingTabPage

object SynastryChartNavigation {

    /**
     * Extra keys for the two profile Bundles; the payload extras use inline literal keys below.
     */
    private const val FIRST_PROFILE_DETAILS = "FIRST_PROFILE_DETAILS"
    private const val SECOND_PROFILE_DETAILS = "SECOND_PROFILE_DETAILS"

    fun open(
        context: Context,
        firstProfile: Bundle,
        secondProfile: Bundle,
        payload: SynastryChartPayload
    ) {
        Intent(context, MatchingTabPage::class.java).apply {
            putExtra(FIRST_PROFILE_DETAILS, firstProfile)
            putExtra(SECOND_PROFILE_DETAILS, secondProfile)
            putExtra("data_array", payload.dataArray)
            putExtra("nav_header", payload.navHeader)
            putExtra("collapsing_img", payload.collapsingImage)
            // page_name is always Synastry, whatever the payload holds.
            putExtra("page_name", "Synastry")
            putExtra("birth_title", payload.birthTitle)
            FortuneJourneyVisibilityTracker.putJourney(
                this,
                FortuneJourneyType.SYNASTRY,
                "SYNASTRY_CHART"
            )
            // The optional arrays are added only when present, so the receiving screen finds no
            // extra rather than a null one.
            payload.backgroundPlanetImages?.let { putExtra("bg_planet_image", it) }
            payload.planets?.let { putExtra("planets", it) }
            context.startActivity(this)
        }
    }
}
