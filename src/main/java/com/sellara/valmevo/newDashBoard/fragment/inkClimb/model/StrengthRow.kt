/*
 * Ranked entry tying a numeric rank to a planet string and strength.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class StrengthRow(val rank: Int, val planet: String, val strength: Int)
