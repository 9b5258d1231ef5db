/*
 * Serializable value holding three strings named sun, moon and rising; all three are required.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class Percentage(
    val sun: String,
    val moon: String,
    val rising: String
)
