/*
 * Defines the fixed set of ACG journey step ids and turns a config list plus stored completion
 * state into a progress snapshot. locationId and premiumId map raw categories and titles to step
 * ids. stepIds is the filter that calculate and the tracking helpers use to drop unknown ids.
 * calculate lists completed steps in their recorded order, then the open steps in config order,
 * and recommends the first open step.
 */
package com.sellara.valmevo.newDashBoard.fortuneJourney.acg

import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyItem
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyPathStep
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneySnapshot
import com.sellara.valmevo.newDashBoard.fortuneJourney.common.FortuneJourneyStoredState

object AcgJourneyPolicy {
    const val FILTER_APPLIED = "ACG_FILTER_APPLIED"
    const val PLANETARY_LINE = "ACG_PLANETARY_LINE"
    const val RELOCATION_CHART = "ACG_RELOCATION_CHART"
    const val INTERPRETATION = "ACG_INTERPRETATION"
    const val LINE_RELOCATION = "ACG_LINE_RELOCATION"
    const val LINE_LONG_STAY = "ACG_LINE_LONG_STAY"
    const val LINE_SHORT_VISIT = "ACG_LINE_SHORT_VISIT"
    const val LINE_FASCINATION = "ACG_LINE_FASCINATION"
    const val LINE_WORK_TRIP = "ACG_LINE_WORK_TRIP"
    const val EXPERT_CHAT = "ACG_EXPERT_CHAT"

    /**
     * Equals the size of stepIds: 4 core steps, 12 locations, 5 premium steps and expert chat.
     */
    const val EXPLORATION_STEP_COUNT = 22

    private val locationCategories = setOf(
        "LOVE",
        "CAREER",
        "LUCK",
        "HEALING",
        "HOME",
        "CREATIVITY",
        "PARTNERSHIP",
        "ADVENTURE",
        "PERSONAL_GROWTH",
        "WEALTH",
        "LEARNING",
        "SPIRITUALITY"
    )

    /**
     * Keys are stored normalized, so premiumId matches titles whatever their case, outer
     * whitespace or spacing around slashes. This map has to be declared before stepIds, which
     * reads it while the object initializes.
     */
    private val premiumTitleIds = mapOf(
        normalizeTitle("Relocate / Live Here") to LINE_RELOCATION,
        normalizeTitle("Long Stay / Nomad") to LINE_LONG_STAY,
        normalizeTitle("Short Visit / Vacation") to LINE_SHORT_VISIT,
        normalizeTitle("Long Distance Place / Work / Fascination of Place") to LINE_FASCINATION,
        normalizeTitle("Work Trip / Business") to LINE_WORK_TRIP
    )

    /**
     * Iteration order is the core steps, then locations, then premium ids, then expert chat.
     * calculate orders steps by config, not by this set.
     */
    val stepIds: Set<String> = linkedSetOf(
        FILTER_APPLIED,
        PLANETARY_LINE,
        RELOCATION_CHART,
        INTERPRETATION
    ) + locationCategories.map { "ACG_LOCATION_$it" } + premiumTitleIds.values + EXPERT_CHAT

    fun locationId(category: String?): String? {
        // Example: " love " becomes LOVE and returns ACG_LOCATION_LOVE. Null or an unknown
        // category returns null.
        val normalized = category?.trim()?.uppercase() ?: return null
        return normalized.takeIf { it in locationCategories }?.let { "ACG_LOCATION_$it" }
    }

    fun premiumId(title: String?): String? = title?.let { premiumTitleIds[normalizeTitle(it)] }

    /**
     * Example: "  Work Trip   /  Business " becomes "work trip/business". Spaces around slashes
     * are removed first, then each remaining whitespace run collapses to one space.
     */
    private fun normalizeTitle(title: String): String = title
        .trim()
        .lowercase()
        .replace("\\s*/\\s*".toRegex(), "/")
        .replace("\\s+".toRegex(), " ")

    internal fun calculate(
        config: List<FortuneJourneyItem>,
        storedState: FortuneJourneyStoredState
    ): FortuneJourneySnapshot {
        // Unknown ids are dropped, and only the first config item for each id is kept.
        val visibleItems = config
            .filter { it.id in stepIds }
            .distinctBy { it.id }

        // Stored completions for ids absent from the current config are ignored, so they don't
        // count toward progress or appear in the path.
        val validCompleted = visibleItems.map { it.id }.toSet().intersect(storedState.completedIds)
        val orderedCompleted = storedState.completionOrder
            .filter { it in validCompleted }
            .distinct()
            .toMutableList()

        // Valid completions missing from the stored order are appended in config order, so each
        // one appears exactly once.
        visibleItems
            .filter { it.id in validCompleted }
            .forEach { item ->
                if (item.id !in orderedCompleted) orderedCompleted += item.id
            }

        val byId = visibleItems.associateBy { it.id }
        val activePath = visibleItems.filterNot { it.id in validCompleted }
        val spent = orderedCompleted.mapNotNull { byId[it] } + activePath
        // validCompleted is a subset of the visible ids, so 22 completions means all 22 steps are
        // configured. Otherwise progress is 20 + n × 80/22: 11 completed gives 60.0, and 21 gives
        // about 96.4.
        val allDone = visibleItems.size == EXPLORATION_STEP_COUNT && validCompleted.size == EXPLORATION_STEP_COUNT
        // Onboarding counts as 20%; each completed step adds an equal share of the remaining 80%.
        val progress = if (allDone) 100.0 else 20.0 + (validCompleted.size * (80.0 / 22.0))
        // Null once no step is left open.
        val activeItem = activePath.firstOrNull()

        val displayPath = buildList {
            // A synthetic ONBOARDING step always comes first and is always completed, matching the
            // fixed 20% base.
            add(
                FortuneJourneyPathStep(
                    id = "ONBOARDING",
                    title = "Onboarding",
                    isCompleted = true
                )
            )
            // Completed steps in completion order, then open steps, the same sequence as
            // visibleItems.
            spent.forEach { item ->
                add(
                    FortuneJourneyPathStep(
                        id = item.id,
                        title = item.title,
                        isCompleted = item.id in validCompleted
                    )
                )
            }
        }

        return FortuneJourneySnapshot(
            exactProgress = progress,
            recommendedItem = activeItem,
            completionOrder = orderedCompleted,
            visibleItems = spent,
            pathSteps = displayPath,
            isComplete = allDone
        )
    }
}
