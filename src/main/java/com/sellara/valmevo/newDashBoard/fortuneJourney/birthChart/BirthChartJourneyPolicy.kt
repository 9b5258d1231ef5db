/*
 * Turns a birth chart journey config and the stored completion state into a progress snapshot.
 * Config entries are deduplicated by id and split into three fixed static steps and library
 * entries, whose child items carry the completion. Each completed static step counts one unit and
 * each library counts its completed-child fraction. These units are scaled onto the 80 points left
 * above the onboarding share. The same split also picks the recommended next item and orders the
 * path steps.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.birthChart

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyCalculator.ONBOARDING_WEIGHT
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneySnapshot
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyStoredState

internal object BirthChartJourneyPolicy {
    const val BIRTH_CHART = "BIRTH_CHART"
    const val KEY_INSIGHTS = "KEY_INSIGHTS"
    const val ASK_YOUR_CHART = "ASK_YOUR_CHART"

    private const val EXPECTED_LIBRARY_COUNT = 14
    private const val EXPECTED_STATIC_COUNT = 3
    private val staticIds = setOf(BIRTH_CHART, KEY_INSIGHTS, ASK_YOUR_CHART)
    private const val NON_ONBOARDING_BAR_COUNT = 17.0
    /**
     * 17 is the 3 static steps plus the 14 libraries, so each full bar is worth 80 / 17 ≈ 4.71
     * points.
     */
    private const val BAR_WEIGHT = 80.0 / NON_ONBOARDING_BAR_COUNT

    internal fun calculate(
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState
    ): FortuneJourneySnapshot {
        // Keeps the first entry for a repeated id, so a duplicate cannot count twice.
        val uniqueConfig = config.distinctBy { it.id }
        val staticItems = uniqueConfig.filter { it.id in staticIds }
        val libraries = uniqueConfig.filterNot { it.id in staticIds }
        val completedIds = storedState.completedIds
        val completedStatic = staticItems.count { it.id in completedIds }
        val completionFraction = libraries.associate { library ->
            library.id to libraryCompletionFraction(library, completedIds)
        }
        // Progress in bar units: for example, 2 static steps done and one library with 1 of 2
        // children done gives 2 + 0.5 = 2.5.
        val exactProgress = completedStatic.toDouble() + completionFraction.values.sum()
        // Tries the first unfinished static step, then the first unfinished unlocked library
        // child, then a locked one; it is null when all listed items are done.
        val recommendedItem = staticItems.firstOrNull { it.id !in completedIds }
            ?: libraries.flatMap { it.items }.firstOrNull { !it.isContentLocked && it.id !in completedIds }
            ?: libraries.flatMap { it.items }.firstOrNull { it.isContentLocked && it.id !in completedIds }
        val staticComplete = staticItems.size == EXPECTED_STATIC_COUNT && staticItems.all { it.id in completedIds }
        // Require BOTH the 3 static AND exactly the 14 libraries before final unlock.
        val libraryComplete = libraries.size == EXPECTED_LIBRARY_COUNT && libraries.all { library ->
            library.items.isNotEmpty() && library.items.all { it.id in completedIds }
        }
        val isComplete = staticComplete && libraryComplete
        // The 2.5 example yields 20 + 2.5 × 4.71 ≈ 31.8; only a complete journey is set to exactly
        // 100.
        val rawProgress = if (isComplete) 100.0 else ONBOARDING_WEIGHT + exactProgress * BAR_WEIGHT
        val pathSteps = buildList {
            add(FortuneJourneyPathStep("ONBOARDING", "Onboarding", isCompleted = true, completionFraction = 1f))
            staticItems.forEach { item ->
                val itemCompleted = item.id in completedIds
                add(FortuneJourneyPathStep(item.id, item.title, itemCompleted, completionFraction = if (itemCompleted) 1f else 0f))
            }
            libraries.forEach { library ->
                val fraction = completionFraction[library.id] ?: 0f
                add(FortuneJourneyPathStep(library.id, library.title, fraction >= 1f, completionFraction = fraction))
            }
        }
        return FortuneJourneySnapshot(
            exactProgress = rawProgress.coerceIn(ONBOARDING_WEIGHT, 100.0),
            recommendedItem = recommendedItem,
            completionOrder = storedState.completionOrder,
            visibleItems = staticItems + libraries,
            pathSteps = pathSteps,
            isComplete = isComplete
        )
    }

    private fun libraryCompletionFraction(library: FortuneJourneyItem, completedIds: Set<String>): Float {
        // A library without children yields 0 instead of dividing by zero, so its step never shows
        // as completed.
        if (library.items.isEmpty()) return 0f
        val metItems = library.items.count { it.id in completedIds }
        return (metItems.toFloat() / library.items.size).coerceIn(0f, 1f)
    }
}
