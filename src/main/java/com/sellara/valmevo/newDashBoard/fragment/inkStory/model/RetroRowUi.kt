/*
 * Pairs a planet name with a preformatted dates string for display.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.model

data class RetroRowUi(val planet: String, val dates: String)
