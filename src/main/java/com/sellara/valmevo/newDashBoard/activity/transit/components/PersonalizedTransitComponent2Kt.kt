package com.sellara.valmevo.newDashBoard.activity.transit.components

import com.sellara.valmevo.newDashBoard.activity.transit.model.personal.PersonalizedTransitTimelineItem

private fun PersonalizedTransitTimelineItem.longTermDescription2(): String? {
    return null
}
