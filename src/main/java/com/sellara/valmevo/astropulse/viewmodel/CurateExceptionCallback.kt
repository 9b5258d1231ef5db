/*
 * When invoked, reports the exception's localized message to onError, or "Unknown error" if that
 * message is null.
 */
package com.sellara.valmevo.astropulse.viewmodel

internal class CurateExceptionCallback(
    private val onError: (String) -> Unit,
    private val e: Exception
) {
    operator fun invoke() {
        onError(e.localizedMessage ?: "Unknown error")
    }
}
