package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/**
 * Serializes to the same JSON as Tarot, keyed tarot_id.
 */
data class TarotRequest(val tarot_id: Int)
