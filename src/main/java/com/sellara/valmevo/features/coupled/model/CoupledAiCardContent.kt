/*
 * Gson maps the prefixed JSON keys onto readable property names, tagline keeps its own name, and
 * any absent key leaves its property null.
 */
package com.sellara.valmevo.features.coupled.model

import com.google.gson.annotations.SerializedName

data class CoupledAiCardContent(
    val tagline: String? = null,
    @SerializedName("c5_viral_quote")
    val viralQuote: String? = null,
    @SerializedName("c2_archetype_desc")
    val archetypeDescription: String? = null,
    @SerializedName("c2_archetype_label")
    val archetypeLabel: String? = null,
    @SerializedName("c3_dimension_lines")
    val dimensionLines: CoupledDimensionLines? = null
)
