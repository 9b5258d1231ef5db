package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

/**
 * Only body is required; a block may have no title.
 */
data class DailyGuidanceDetailBlock(
    val title: String? = null,
    val body: String
)
