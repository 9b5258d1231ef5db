/*
 * Request body: an operation name plus the Tarot whose card is asked for.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

data class TaroDailyRequest(
    val operation: String,
    val tarot: Tarot
)
