/*
 * Holds an active flag and a required note, while phase, start and end are nullable and default to
 * null.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class InkSaturnMoon(
    val active: Boolean,
    val phase: String? = null,
    val start: String? = null,
    val end: String? = null,
    val note: String
)
