package com.sellara.valmevo.newDashBoard.activity.transit.components

/**
 * Picks the layout that PersonalizedTransitWeeklyList2 uses for the same list of events.
 * Declaration order fixes each ordinal and the order of entries.
 */
enum class PersonalizedTransitListType {

    Aspects,

    Planets,

    Direction,
    ;
}
