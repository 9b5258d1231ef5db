/*
 * Same three fields as PrefResponse: success flag, integer status and message.
 */
package com.sellara.valmevo.astropulse.models

data class SaveResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
