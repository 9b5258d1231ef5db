package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

/**
 * Serializes to the same JSON as Tarot, keyed tarot_id; the reading's language and the model that
 * writes it go along when given (null fields are left out).
 */
data class TarotRequest(val tarot_id: Int, val language: String? = null, val model: String? = null)
