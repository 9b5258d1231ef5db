/*
 * Wraps a card id; with no annotation, the property name tarot_id is the JSON key.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.model

data class Tarot(
    val tarot_id: Int
)
