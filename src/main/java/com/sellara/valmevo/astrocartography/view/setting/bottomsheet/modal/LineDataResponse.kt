/*
 * Wraps a LineResponse with a message, integer status and success flag.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.modal

data class LineDataResponse(
    val message: String,
    val response: LineResponse,
    val status: Int,
    val success: Boolean
)
