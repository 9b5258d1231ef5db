package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

/**
 * The heading of a header_text page: a title and a tagline, each with an optional colour.
 */
data class HeaderContent(
    val title: String? = null,
    val titleColor: String? = null,
    val tagline: String? = null,
    val taglineColor: String? = null
)
