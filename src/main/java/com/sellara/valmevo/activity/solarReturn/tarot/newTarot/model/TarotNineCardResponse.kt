/*
 * Holds the parsed cards for each reading position; toSafeResponse returns a copy in which every
 * card has a description.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

import com.google.gson.annotations.SerializedName

data class TarotNineCardResponse(
        @SerializedName("past")
        val past: List<CardDetail>,
        @SerializedName("present")
        val present: List<CardDetail>,
        @SerializedName("future")
        val future: List<CardDetail>
) {
    // Replaces missing card descriptions with a placeholder text
    fun toSafeResponse(): TarotNineCardResponse {
        // Builds a new response from copies, so list sizes and order stay the same and the
        // original lists and cards are not changed; only null desc values are replaced.
        return TarotNineCardResponse(
                past = past.map { it.copy(desc = it.desc ?: "No reading available.") },
                present = present.map { it.copy(desc = it.desc ?: "No reading available.") },
                future = future.map { it.copy(desc = it.desc ?: "No reading available.") }
        )
    }
}
