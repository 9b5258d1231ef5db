/*
 * Builds a progress snapshot for the synastry journey from the configured items and the stored
 * completion state. The three chart ids are static steps, and every other configured id is an
 * insight. Completed static steps are ordered by the saved completion order, then by config order.
 * Progress comes from fixed weights, and the first unfinished static step or insight becomes the
 * recommended item. The object keeps no state, so each call depends only on its arguments.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.synastry

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneySnapshot
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyStoredState

object SynastryJourneyPolicy {
    const val LOVE_METER = "LOVE_METER"
    const val SYNASTRY_CHART = "SYNASTRY_CHART"
    const val COMPOSITE_CHART = "COMPOSITE_CHART"

    /**
     * Membership in this set is the only thing that separates static steps from insights in
     * calculate.
     */
    val staticIds: Set<String> = setOf(LOVE_METER, SYNASTRY_CHART, COMPOSITE_CHART)

    private const val STATIC_WEIGHT = 20.0
    private const val FREE_INSIGHT_COUNT = 4
    private const val FREE_INSIGHT_WEIGHT = 3.0
    /**
     * Insights past the first FREE_INSIGHT_COUNT add this smaller weight each.
     */
    private const val PREMIUM_INSIGHT_WEIGHT = 0.7272727272727273

    internal fun calculate(
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState
    ): FortuneJourneySnapshot {
        // distinctBy keeps the first config entry for a repeated static id, so a static step
        // appears once in visibleItems and the path.
        val orderedStaticItems = config
            .filter { it.id in staticIds }
            .distinctBy { it.id }
        // Insights keep config order and duplicates, because their index decides the free or
        // premium weight.
        val configuredInsights = config.filter { it.id !in staticIds }
        // A stored id counts as completed only if its static item is configured, so stale ids are
        // ignored.
        val completedStaticIds = orderedStaticItems
            .map { it.id }
            .toSet()
            .intersect(storedState.completedIds)
        val orderedCompletedStaticIds = normalizeOrder(
            savedOrder = storedState.completionOrder,
            completedIds = completedStaticIds,
            configuredItems = orderedStaticItems
        )

        val staticById = orderedStaticItems.associateBy { it.id }
        val completedStaticItems = orderedCompletedStaticIds.mapNotNull { staticById[it] }
        val remainingStaticItems = orderedStaticItems.filter { it.id !in completedStaticIds }
        // Completed steps come first, in completion order, followed by the remaining ones in
        // config order.
        val mobileOrderedItems = completedStaticItems + remainingStaticItems

        // The base STATIC_WEIGHT is always granted. For example, two completed static steps give
        // 20*2+20 = 60, and all three give 80.
        var progress = STATIC_WEIGHT * completedStaticIds.size + STATIC_WEIGHT
        var activeItem = remainingStaticItems.firstOrNull()
        // Insights add weight only once every static step is done. With four free insights
        // completed, progress is 80+12 = 92.
        if (activeItem == null) {
            // Completed insights add weight until the first uncompleted one, which becomes active
            for ((index, item) in configuredInsights.withIndex()) {
                if (item.id in storedState.completedIds) {
                    val weight = if (index < FREE_INSIGHT_COUNT) {
                        FREE_INSIGHT_WEIGHT
                    } else {
                        PREMIUM_INSIGHT_WEIGHT
                    }
                    progress += weight
                } else {
                    activeItem = item
                    break
                }
            }
        }

        // If no insights are configured, finishing the static steps alone completes the journey.
        // An empty config never does.
        val insightsComplete = config.isNotEmpty() &&
            remainingStaticItems.isEmpty() &&
            configuredInsights.all { it.id in storedState.completedIds }
        if (insightsComplete) {
            progress = 100.0
        }

        // The path always starts with a completed onboarding step and ends with a love insights
        // step that is completed only when the whole journey is.
        val path = buildList {
            add(
                FortuneJourneyPathStep(
                    id = "ONBOARDING",
                    title = "Onboarding",
                    isCompleted = true
                )
            )
            mobileOrderedItems.forEach { item ->
                add(
                    FortuneJourneyPathStep(
                        id = item.id,
                        title = item.title,
                        isCompleted = item.id in completedStaticIds
                    )
                )
            }
            add(
                FortuneJourneyPathStep(
                    id = "LOVE_INSIGHTS",
                    title = "Love Insights",
                    isCompleted = insightsComplete
                )
            )
        }

        // The clamp keeps progress between 20 and 100, and recommendedItem is null once everything
        // is completed.
        return FortuneJourneySnapshot(
            exactProgress = progress.coerceIn(STATIC_WEIGHT, 100.0),
            recommendedItem = activeItem,
            completionOrder = orderedCompletedStaticIds,
            visibleItems = mobileOrderedItems,
            pathSteps = path,
            isComplete = insightsComplete
        )
    }

    /**
     * Builds the order from the saved list first, dropping duplicates and uncompleted ids, then
     * appends any missing completed ids in config order. For example, saved [COMPOSITE_CHART] with
     * LOVE_METER also completed gives [COMPOSITE_CHART, LOVE_METER].
     */
    private fun normalizeOrder(
        savedOrder: List<String>,
        completedIds: Set<String>,
        configuredItems: List<FortuneJourneyItem>
    ): List<String> {
        val ordered = mutableListOf<String>()
        savedOrder.forEach { id ->
            if (id in completedIds && id !in ordered) {
                ordered += id
            }
        }
        configuredItems.forEach { item ->
            if (item.id in completedIds && item.id !in ordered) {
                ordered += item.id
            }
        }
        return ordered
    }

}
