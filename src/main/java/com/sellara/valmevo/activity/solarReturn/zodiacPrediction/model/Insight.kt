/*
 * Holds the content of one insight card as plain strings: icon, text, description and percentage,
 * with a colour string for each text and for the card and its border.
 */
package com.sellara.valmevo.activity.solarReturn.zodiacPrediction.model

data class Insight(
    val icon: String,
    val text: String,
    val text_color: String,
    val description: String,
    val description_color: String,
    val percentage: String,
    val percentage_color: String,
    val card_color: String,
    val card_border_color: String
)
