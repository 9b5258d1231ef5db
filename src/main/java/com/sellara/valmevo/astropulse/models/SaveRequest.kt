/*
 * Pairs a pulse id with a content date as one immutable value.
 */
package com.sellara.valmevo.astropulse.models

data class SaveRequest(
    val pulse_id: String,
    val content_date: String
)
