/*
 * One transit preview: display strings, a Float progress, and a content-lock flag.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.model.progression

data class PreviewTransit(
    val date: String,
    val score: String,
    val title: String,
    val subtitle: String,
    val progress:Float,
    val isContentLocked:Boolean
)
