/*
 * TodaysRituals groups a title, description, image and icon with nested TodaysRitualsData, and any
 * of these values may be null.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class TodaysRituals(
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val icon: String? = null,
    val data: TodaysRitualsData? = null
)
