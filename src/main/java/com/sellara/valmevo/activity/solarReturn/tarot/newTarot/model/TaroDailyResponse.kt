/*
 * Text returned for one daily card: its name, description, keywords and affirmations.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

data class TaroDailyResponse(
    val affirmations: String,
    val desc: String,
    val keywords: String,
    val name: String
)
