/*
 * Holds the owner, title and description strings for one card inside OnlineReadingSection.
 */
package com.sellara.valmevo.features.coupled.ui

data class OnlineReadingSectionCard(
    val owner: String,
    val title: String,
    val description: String
)
