/*
 * Switches the wallet history to the selected tab. It cancels any running fetch and clears the
 * view model's error, history and pagination before showing the loading state. It then starts a
 * page-1 fetch after 500 ms, keeping the job in fetchJob so a later switch can cancel it.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private fun selectTransactionTab(
    transactionTypes: List<String>,
    walletViewModel: WalletViewModel,
    coroutineScope: CoroutineScope,
    selectedTab: MutableIntState,
    intendedTab: MutableIntState,
    fetchJob: MutableState<Job?>,
    transactionError: State<String?>,
    lastErrorForTab: MutableIntState
) {
    intendedTab.intValue = selectedTab.intValue
    val transactionType = transactionTypes[intendedTab.intValue]
    fetchJob.value?.cancel()
    walletViewModel.clearTransactionError()
    walletViewModel.clearTransactionHistory()
    walletViewModel.resetPagination()
    walletViewModel.showHistoryLoading()
    fetchJob.value = coroutineScope.launch {
        delay(500)
        walletViewModel.getTransactionHistory(page = 1, transactionType = transactionType)
    }
    fetchJob.value?.invokeOnCompletion {
        // This runs on completion or cancellation, and it records the error only if the selection
        // still matches the tab this call targeted.
        if (transactionError.value?.isNotEmpty() == true && intendedTab.intValue == selectedTab.intValue) {
            lastErrorForTab.intValue = intendedTab.intValue
        }
    }
}
