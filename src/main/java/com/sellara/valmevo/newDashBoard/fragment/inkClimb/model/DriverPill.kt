/*
 * Pairs a pill's text with its Effect verdict: good, tough or mixed.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.model

data class DriverPill(val text: String, val effect: Effect)
