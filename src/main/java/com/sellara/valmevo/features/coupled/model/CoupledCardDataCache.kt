/*
 * Cached card content for a pair: tagline, archetype, dimensions, quote, score, soulmate signal
 * and drivers.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the snake_case keys to the three annotated camelCase properties.
 */
data class CoupledCardDataCache(
    val tagline: String? = null,
    val archetype: CoupledCardArchetype? = null,
    val dimensions: CoupledCardDimensions? = null,
    @SerializedName("viral_quote") val viralQuote: String? = null,
    @SerializedName("overall_score") val overallScore: Int? = null,
    @SerializedName("soulmate_signal") val soulmateSignal: CoupledSoulmateSignal? = null,
    val drivers: CoupledCardDrivers? = null,
)
