/*
 * Holds a success flag, integer status and message as one immutable value.
 */
package com.sellara.valmevo.astropulse.models

data class PrefResponse(
    val success: Boolean,
    val status: Int,
    val message: String
)
