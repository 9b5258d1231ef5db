package com.sellara.valmevo.newDashBoard.activity.transit.components

/**
 * Declaration order fixes each ordinal and the order of entries.
 */
internal enum class PersonalizedTransitListType {

    Aspects,

    Planets,

    Direction,
    ;
}
