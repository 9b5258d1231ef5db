/*
 * Gives an optional long-term description string for a personalized transit timeline item.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem

/**
 * The item is never read, so every call returns null.
 */
internal fun longTermDescription2(item: PersonalizedTransitTimelineItem): String? {
    return null
}
