/*
 * Response envelope pairing a status code, success flag and message with a required
 * ChineseZodiacData payload.
 */
package com.sellara.valmevo.calculators.model

data class ChineseZodiacResponse(
    val status: Int,
    val success: Boolean,
    val message: String,
    val response: ChineseZodiacData
)
