package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * The under-current of a month.
 *
 *   effect     — the kind of effect
 *   area       — the area it touches, null when there is none
 *   effectText — the plain sentence describing the effect
 *   note       — the factor that decided it
 */
data class Undercurrent(
    val effect: Effect,
    val area: String?,
    val effectText: String,
    val note: String
)
