/*
 * Holds onSuccess and runs it on invoke, passing no result data.
 */
package com.sellara.valmevo.astropulse.viewmodel

internal class FeedbackSuccessCallback(
    private val onSuccess: () -> Unit
) {
    operator fun invoke() = onSuccess()
}
