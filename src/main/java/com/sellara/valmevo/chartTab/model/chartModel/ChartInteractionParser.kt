package com.sellara.valmevo.chartTab.model.chartModel

import com.google.gson.Gson

object ChartInteractionParser {

    private val gson = Gson()

    /**
     * Parses astrology animation JSON into a strongly-typed [ChartInteractionResponse].
     *
     * @param json Raw JSON string.
     * @return Parsed [ChartInteractionResponse], or null if invalid.
     */
    fun parseTimeline(json: String): ChartInteractionResponse? {
        // Any parse failure returns null instead of throwing, so callers must handle null.
        return try {
            gson.fromJson(json, ChartInteractionResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
