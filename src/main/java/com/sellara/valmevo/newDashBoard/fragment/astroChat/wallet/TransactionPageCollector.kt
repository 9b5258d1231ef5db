/*
 * Drives infinite scrolling for the wallet history from the lazy list's visible items. When the
 * last item is on screen, nothing is loading and a positive next page exists, it cancels the
 * previous fetch and launches one for that page. It also sets hasReachedLastPage once the next
 * page is null or 0 and loaded items exist.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import android.util.Log
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class TransactionPageCollector(
    private val tabs: List<String>,
    private val transactions: State<List<Transaction>>,
    private val isLoading: State<Boolean>,
    private val nextPage: State<Int?>,
    private val coroutineScope: CoroutineScope,
    private val selectedTab: MutableIntState,
    private val fetchJob: MutableState<Job?>,
    private val walletViewModel: WalletViewModel,
    private val transactionTypes: List<String>,
    private val hasReachedLastPage: MutableState<Boolean>
) : FlowCollector<List<LazyListItemInfo>> {
    override suspend fun emit(value: List<LazyListItemInfo>) {
        // With nothing visible the index falls back to 0, and an empty list gives size - 1 = -1,
        // so the fetch test can still pass.
        val lastVisibleItem = value.lastOrNull()?.index ?: 0
        // Pagination logic
        if (lastVisibleItem >= transactions.value.size - 1 &&
            !isLoading.value &&
            nextPage.value != null &&
            nextPage.value!! > 0
        ) {
            // For example, with 20 items and last visible index 19, 19 >= 19 holds, so nextPage 2
            // with no load running fetches page 2.
            val pageToFetch = nextPage.value!!
            Log.d(
                "WalletHistory",
                "Fetching page $pageToFetch for tab ${tabs[selectedTab.intValue]}"
            )
            fetchJob.value?.cancel()
            fetchJob.value = coroutineScope.launch {
                // This is read when the coroutine runs, so it uses the tab selected at that
                // moment.
                val transactionType = transactionTypes[selectedTab.intValue]
                walletViewModel.getTransactionHistory(page = pageToFetch, transactionType = transactionType)
            }
        }
        // Check for reaching last page
        if ((nextPage.value != null && nextPage.value == 0 || nextPage.value == null) &&
            transactions.value.isNotEmpty() &&
            !isLoading.value
        ) {
            // The condition above reduces to nextPage being null or 0.
            hasReachedLastPage.value = true
            Log.d(
                "WalletHistory",
                "Reached last page for tab ${tabs[selectedTab.intValue]} with nextPage=${nextPage.value}"
            )
        }
    }
}
