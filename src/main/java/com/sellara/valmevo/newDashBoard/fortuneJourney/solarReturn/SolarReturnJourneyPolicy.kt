/*
 * Builds a journey snapshot from the configured items and the stored completion state. Config
 * duplicates and stored ids that are not configured are dropped. Completed items are then listed
 * in the order they were completed, followed by pending items in config order. The first pending
 * item becomes the recommendation, and progress runs from 20 to 100. The visible list plus a
 * leading onboarding step is then squeezed into at most seven path steps around the current item.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.solarReturn

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneySnapshot
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyStoredState

object SolarReturnJourneyPolicy {
    private const val MAX_VISIBLE_STEPS = 7

    internal fun calculate(
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState,
    ): FortuneJourneySnapshot {
        // The first item with a given id wins.
        val items = config.distinctBy { it.id }
        val itemIds = items.map { it.id }.toSet()
        val completedIds = itemIds intersect storedState.completedIds

        // Keeps the stored order but drops unknown or pending ids and repeats.
        val completionOrder = storedState.completionOrder
            .filter { it in completedIds }
            .distinct()
            .toMutableList()
        // Completed ids missing from the stored order are appended in config order.
        items.filter { it.id in completedIds && it.id !in completionOrder }
            .forEach { completionOrder += it.id }

        val itemById = items.associateBy { it.id }
        val completedItems = completionOrder.mapNotNull { itemById[it] }
        val pendingItems = items.filterNot { it.id in completedIds }
        val visibleItems = completedItems + pendingItems
        // Null when every item is completed or the config is empty.
        val currentItem = pendingItems.firstOrNull()
        // An empty config is never complete.
        val isAllCompleted = items.isNotEmpty() && pendingItems.isEmpty()

        // Progress starts at 20%; the remaining 80% is split evenly across items.
        val progress = if (isAllCompleted) {
            100.0
        } else {
            // For example, 5 items with 2 completed give 20 + 2 × 16 = 52. With no items,
            // coerceAtLeast avoids dividing by zero and the result stays 20.
            20.0 + (completedIds.size * (80.0 / items.size.coerceAtLeast(1)))
        }.coerceIn(20.0, 100.0)

        return FortuneJourneySnapshot(
            exactProgress = progress,
            recommendedItem = currentItem,
            completionOrder = completionOrder,
            visibleItems = visibleItems,
            pathSteps = buildCompressedPath(visibleItems, completedIds, currentItem?.id),
            isComplete = isAllCompleted,
        )
    }

    private fun buildCompressedPath(
        visibleItems: List<FortuneJourneyItem>,
        completedIds: Set<String>,
        currentId: String?,
    ): List<FortuneJourneyPathStep> {
        val steps = buildList {
            // The onboarding step is always completed, so the path holds one more step than there
            // are visible items.
            add(
                FortuneJourneyPathStep(
                    id = "ONBOARDING",
                    title = "Onboarding",
                    isCompleted = true,
                    isEllipsis = false,
                ),
            )
            visibleItems.forEach {
                add(
                    FortuneJourneyPathStep(
                        id = it.id,
                        title = it.title,
                        isCompleted = it.id in completedIds,
                        isEllipsis = false,
                    ),
                )
            }
        }
        // With onboarding, at most six items fit without compression.
        if (steps.size <= MAX_VISIBLE_STEPS) return steps

        // Too many steps: keep the ends and the current step, collapse the rest into ellipses.
        val lastIndex = steps.lastIndex
        // When currentId is null (all items done) or not found, the current index falls back to
        // the last step, which selects the tail window.
        val currentIndex = steps.indexOfFirst { it.id == currentId }.takeIf { it >= 0 } ?: lastIndex
        fun ellipsis(id: String, isCompleted: Boolean) = FortuneJourneyPathStep(
            id = id,
            title = "...",
            isCompleted = isCompleted,
            isEllipsis = true,
        )

        return when {
            // Every branch yields exactly seven entries. With 10 steps and current index 2, this
            // gives steps 0–4, a forward ellipsis and step 9.
            currentIndex <= 3 -> steps.take(5) + ellipsis("FORWARD_MORE", false) + steps.last()
            // With 10 steps and current index 7 (7 ≥ 9 − 3), this gives step 0, a backward
            // ellipsis and steps 5–9. The else branch only runs when 4 ≤ currentIndex ≤ lastIndex
            // − 4, so both of its neighbour indexes exist. For example, current index 5 of 10
            // keeps steps 4, 5 and 6.
            currentIndex >= lastIndex - 3 -> listOf(steps.first()) + ellipsis("PREVIOUS_MORE", true) + steps.takeLast(5)
            else -> listOf(
                steps.first(),
                ellipsis("PREVIOUS_MORE", true),
                steps[currentIndex - 1],
                steps[currentIndex],
                steps[currentIndex + 1],
                ellipsis("FORWARD_MORE", false),
                steps.last(),
            )
        }
    }
}
