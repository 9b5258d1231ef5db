/*
 * Waits 100 ms, then sets all three animation flags for the empty, error and transaction views to
 * true.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun enableAnimationsAfterDelay(
    shouldAnimateNoTransactions: MutableState<Boolean>,
    shouldAnimateError: MutableState<Boolean>,
    shouldAnimateTransactions: MutableState<Boolean>
) {
    delay(100)
    shouldAnimateNoTransactions.value = true
    shouldAnimateError.value = true
    shouldAnimateTransactions.value = true
}
