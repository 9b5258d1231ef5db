/*
 * One filter option with a nullable recommendation key, label and icon.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class MoonCalendarFilter(
    val recommendation_key : String? = null,
    val label : String? = null,
    val icon : String? = null
)
