/*
 * Nullable, null-defaulted fields describing one daily activity, with an optional keyed string
 * list.
 */
package com.sellara.valmevo.activity.solarReturn.moonCalculator.mooncalendar.model

data class DailyActivities(
    val title : String? = null,
    val description : String? = null,
    val image : String? = null,
    val icon : String? = null,
    val data : DailyActivitiesData? = null
)
