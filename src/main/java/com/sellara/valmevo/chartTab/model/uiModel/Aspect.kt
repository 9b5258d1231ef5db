/*
 * Serializable aspect between two names, with a type and an orb; every field is required when
 * decoding.
 */
package com.sellara.valmevo.chartTab.model.uiModel

import kotlinx.serialization.Serializable

@Serializable
data class Aspect(
    val first: String,
    val second: String,
    val type: String,
    val orb: Double
)
