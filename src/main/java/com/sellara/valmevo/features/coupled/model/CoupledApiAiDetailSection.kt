/*
 * Describes one section of a detail response; Gson maps its snake_case JSON keys, every field is
 * optional, and astro terms default to empty.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledApiAiDetailSection(
    val type: String? = null,
    val body: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    @SerializedName("pull_quote") val pullQuote: String? = null,
    @SerializedName("astro_terms") val astroTerms: List<CoupledAiAstroTerm> = emptyList(),
)
