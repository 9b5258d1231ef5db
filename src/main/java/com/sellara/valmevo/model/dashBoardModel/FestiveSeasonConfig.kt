/*
 * Carries festive-season display settings and builds them from a Gson JsonObject by mapping
 * snake_case keys onto the constructor fields.
 */
package com.sellara.valmevo.model.dashBoardModel

import com.google.gson.JsonObject

data class FestiveSeasonConfig(
    val festiveAnimation: String,
    val festiveAnimationSound: String,
    val festiveCompleteImage: String,
    val snowfallAnimation: String,
    val festive_offer_text: String,
    val festiveBgColor: String,
    val festiveOfferButton: Boolean,
    val showSnowAnimation: Boolean,
    val showGifts: List<Boolean>,
    val giftIds: List<String>
) {
    companion object {

        /**
         * All six string keys and both arrays must be present, because a missing key gives null
         * and the asString or map call on it throws; the two boolean keys fall back to false when
         * absent.
         */
        fun fromJson(json: JsonObject): FestiveSeasonConfig {
            // The JSON keys festive_animation_complete_image and gifts_ids differ from the names
            // of the properties they fill.
            return FestiveSeasonConfig(
                festiveAnimation = json.get("festive_animation").asString,
                festiveAnimationSound = json.get("festive_animation_sound").asString,
                festiveCompleteImage = json.get("festive_animation_complete_image").asString,
                snowfallAnimation = json.get("snowfall_animation").asString,
                festive_offer_text = json.get("festive_offer_text").asString,
                festiveBgColor = json.get("festive_bg_color").asString,
                festiveOfferButton = json.get("festive_offer_button")?.asBoolean ?: false,
                showSnowAnimation = json.get("show_snow_animation")?.asBoolean ?: false,
                showGifts = json.getAsJsonArray("show_gifts").map { it.asBoolean },
                giftIds = json.getAsJsonArray("gifts_ids").map { it.asString }
            )
        }

    }
}
