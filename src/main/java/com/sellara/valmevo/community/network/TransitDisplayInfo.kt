/*
 * Holds optional transit display text, mapping the JSON key psychological_insight onto
 * psychologicalInsight through Gson.
 */
package com.sellara.valmevo.community.network

import com.google.gson.annotations.SerializedName

data class TransitDisplayInfo(
    val archetype: String? = null,
    val keywords: List<String>? = null,
    val interpretation: String? = null,
    @SerializedName("psychological_insight")
    val psychologicalInsight: String? = null
)
