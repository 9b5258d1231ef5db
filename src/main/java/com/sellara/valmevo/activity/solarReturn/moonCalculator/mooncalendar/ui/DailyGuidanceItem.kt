/*
 * One guidance entry: key, title and details are required, while description, image and icon may
 * be null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.ui

data class DailyGuidanceItem(
    val key: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val iconUrl: String?,
    val details: List<DailyGuidanceDetailBlock>
)
