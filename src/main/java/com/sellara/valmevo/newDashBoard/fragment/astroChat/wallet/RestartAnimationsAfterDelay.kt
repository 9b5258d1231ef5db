/*
 * Replays the wallet list animations by turning all three animation flags off, clearing the
 * last-page flag and recording the selected tab as the last fetched one, then turning the flags
 * back on after 100 ms.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun restartAnimationsAfterDelay(
    shouldAnimateNoTransactions: MutableState<Boolean>,
    shouldAnimateError: MutableState<Boolean>,
    shouldAnimateTransactions: MutableState<Boolean>,
    hasReachedLastPage: MutableState<Boolean>,
    selectedTab: MutableIntState,
    lastFetchedTab: MutableIntState
) {
    shouldAnimateNoTransactions.value = false
    shouldAnimateError.value = false
    shouldAnimateTransactions.value = false
    hasReachedLastPage.value = false
    lastFetchedTab.intValue = selectedTab.intValue
    // The pause lets the false values take effect before the flags become true again.
    delay(100)
    shouldAnimateNoTransactions.value = true
    shouldAnimateError.value = true
    shouldAnimateTransactions.value = true
}
