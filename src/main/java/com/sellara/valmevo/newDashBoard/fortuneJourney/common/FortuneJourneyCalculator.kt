/*
 * Sends a journey calculation to the policy for its type and turns the resulting snapshot into the
 * state the UI shows. toUiState calls calculate, rounds the exact progress for display and picks
 * the progress message from that rounded value.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.common

import com.sellara.valmevo.newDashBoard.fortuneJourney.acg.AcgJourneyPolicy
import com.sellara.valmevo.newDashBoard.fortuneJourney.birthChart.BirthChartJourneyPolicy
import com.sellara.valmevo.newDashBoard.fortuneJourney.solarReturn.SolarReturnJourneyPolicy
import com.sellara.valmevo.newDashBoard.fortuneJourney.synastry.SynastryJourneyPolicy
import kotlin.math.roundToInt

object FortuneJourneyCalculator {
    /**
     * The onboarding share of the 0..100 scale, used as the floor of birth chart progress.
     */
    const val ONBOARDING_WEIGHT = 20.0

    internal fun calculate(
        type: FortuneJourneyType,
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState
    ): FortuneJourneySnapshot = when (type) {
        FortuneJourneyType.SYNASTRY -> SynastryJourneyPolicy.calculate(config, storedState)
        FortuneJourneyType.SOLAR_RETURN -> SolarReturnJourneyPolicy.calculate(config, storedState)
        FortuneJourneyType.BIRTH_CHART -> BirthChartJourneyPolicy.calculate(config, storedState)
        FortuneJourneyType.ACG -> AcgJourneyPolicy.calculate(config, storedState)
    }

    internal fun toUiState(
        type: FortuneJourneyType,
        enabled: Boolean,
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState
    ): FortuneJourneyUiState {
        val snapshot = calculate(type, config, storedState)
        // For example, 31.8 displays as 32; the 20..100 bounds match the onboarding floor and a
        // full journey.
        val roundedProgress = snapshot.exactProgress.roundToInt().coerceIn(20, 100)
        // The message is chosen from the rounded value, so its wording follows the shown
        // percentage rather than the exact one.
        return FortuneJourneyUiState(
            type = type,
            isEnabled = enabled,
            exactProgress = snapshot.exactProgress,
            displayProgress = roundedProgress,
            recommendedItem = snapshot.recommendedItem,
            completedIds = storedState.completedIds,
            completionOrder = snapshot.completionOrder,
            visibleItems = snapshot.visibleItems,
            pathSteps = snapshot.pathSteps,
            isComplete = snapshot.isComplete,
            message = FortuneProgressCopy.message(roundedProgress)
        )
    }
}
