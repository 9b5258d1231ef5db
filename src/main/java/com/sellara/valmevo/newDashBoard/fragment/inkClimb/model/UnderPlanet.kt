package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

/**
 * A planet placed under a house, with the effect it has there.
 *
 * `effect` has the same Effect type that Undercurrent uses.
 */
data class UnderPlanet(
    val planetKey: String,
    val initials: String,
    val house: Int,
    val title: String,
    val note: String,
    val effect: Effect,
    val effectText: String,
    val centerLabel: String
)
