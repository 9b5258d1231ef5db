/*
 * Pairs the title of one astro term with its description text.
 */
package com.sellara.valmevo.features.coupled.ui

data class OnlineReadingAstroTerm(
    val title: String,
    val description: String
)
