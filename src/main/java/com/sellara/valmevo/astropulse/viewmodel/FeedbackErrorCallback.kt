/*
 * When invoked, passes the message of a failed feedback response to onError.
 */
package com.sellara.valmevo.astropulse.viewmodel

import com.sellara.valmevo.astropulse.models.AstroPulseFeedbackResponse

internal class FeedbackErrorCallback(
    private val onError: (String) -> Unit,
    private val result: AstroPulseFeedbackResponse
) {
    operator fun invoke() = onError(result.message)
}
