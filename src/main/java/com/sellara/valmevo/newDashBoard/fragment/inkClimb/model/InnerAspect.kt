/*
 * Immutable dated entry: day and month-year text, title, note, a nullable area, and an Effect
 * paired with its display text.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class InnerAspect(
    val day: String,
    val monthYear: String,
    val title: String,
    val note: String,
    val area: String?,
    val effectText: String,
    val effect: Effect
)
