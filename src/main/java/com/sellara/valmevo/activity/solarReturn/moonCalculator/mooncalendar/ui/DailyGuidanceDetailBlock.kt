package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

/**
 * Only text is required; a block may have no title.
 */
data class DailyGuidanceDetailBlock(
    val title: String? = null,
    val text: String
)
