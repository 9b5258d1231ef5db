/*
 * One favourable-item card, with a required key and optional time, title, image, text and colour
 * strings, each defaulting to null.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class FavorableCard(
    val key: String,
    val time: String? = null,
    val title: String? = null,
    val time_type: String? = null,
    val image: String? = null,
    val card_border_color: String? = null,
    val card_bg_color: String? = null,
    val text: String? = null,
    val text_color: String? = null,
    val text_bg_color: String? = null
)
