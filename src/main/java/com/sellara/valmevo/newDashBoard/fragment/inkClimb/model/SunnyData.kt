/*
 * Pairs the best and worst ClimbMonth with a text describing their swing.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class SunnyData(val best: ClimbMonth, val worst: ClimbMonth, val swing: String)
