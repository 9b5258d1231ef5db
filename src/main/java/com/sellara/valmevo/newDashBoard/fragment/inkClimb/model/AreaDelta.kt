/*
 * Immutable value pairing a key and name with an integer value and its delta.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class AreaDelta(val key: String, val name: String, val value: Int, val delta: Int)
