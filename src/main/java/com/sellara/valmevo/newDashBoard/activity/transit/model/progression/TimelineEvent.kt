/*
 * One timeline entry: date, title and subtitle, all non-null strings.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.progression

data class TimelineEvent(
    val date: String,
    val title: String,
    val subtitle: String
)
