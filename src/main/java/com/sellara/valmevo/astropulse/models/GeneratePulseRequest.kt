/*
 * Carries only a content date, kept as a plain string with no parsing here.
 */
package com.sellara.valmevo.astropulse.models

data class GeneratePulseRequest(
    val content_date: String
)
