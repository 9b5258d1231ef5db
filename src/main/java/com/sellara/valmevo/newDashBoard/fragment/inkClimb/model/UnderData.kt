/*
 * Active label plus separate lists of UnderPlanet and Undercurrent entries, kept together.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class UnderData(val activeLabel: String, val planets: List<UnderPlanet>, val currents: List<Undercurrent>)
