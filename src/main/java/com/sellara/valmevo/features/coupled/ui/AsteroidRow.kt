/*
 * One row comparing an asteroid across both people with an orb, unlocked unless locked is set.
 */
package com.sellara.valmevo.features.coupled.ui

data class AsteroidRow(
    val asteroid: String,
    val personAValue: String,
    val personBValue: String,
    val orb: String,
    val locked: Boolean = false,
)
