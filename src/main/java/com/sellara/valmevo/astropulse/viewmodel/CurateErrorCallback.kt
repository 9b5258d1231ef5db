/*
 * When invoked, passes the message of a failed curate feedback response to onError.
 */
package com.sellara.valmevo.astropulse.viewmodel

import com.sellara.valmevo.astropulse.models.CurateFeedbackPostResponse

internal class CurateErrorCallback(
    private val onError: (String) -> Unit,
    private val result: CurateFeedbackPostResponse
) {
    operator fun invoke() = onError(result.message)
}
