/*
 * Parses a JSON string into a ChartInteractionResponse using one Gson instance shared by every
 * call.
 */
package com.sellara.valmevo.newDashBoard.fragment.birthPages.interactiveChart.models

import com.google.gson.Gson

// ==========================================
// PARSER
// ==========================================
object ChartInteractionParser {
    // Shared Gson instance
    private val gson = Gson()

    fun parseTimeline(json: String): ChartInteractionResponse? {
        return try {
            gson.fromJson(json, ChartInteractionResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
