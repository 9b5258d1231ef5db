/*
 * Drives paging for the wallet transaction list by watching the list's visible items with
 * snapshotFlow. On each change it checks how far the user has scrolled. Once the view is deep
 * enough, it launches a coroutine in the given scope. That coroutine picks the page and type from
 * the selected tab, pushes the current list into the view model and marks it loading. After one
 * second it cancels the previous fetch job and stores the new one. The call suspends for as long
 * as the collection runs.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.wallet

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun observeVisibleItems(
    lazyListState: LazyListState,
    tabs: List<String>,
    transactions: State<List<Transaction>>,
    isLoading: State<Boolean>,
    nextPage: State<Int>,
    coroutineScope: CoroutineScope,
    selectedTab: MutableIntState,
    fetchJob: MutableState<Job?>,
    walletViewModel: WalletViewModel,
    transactionTypes: List<String>,
    hasReachedLastPage: MutableState<Boolean>
) {
    snapshotFlow { lazyListState.layoutInfo.visibleItemsInfo }  // Observe visible items
        .collect(
            object : kotlinx.coroutines.flow.FlowCollector<List<androidx.compose.foundation.lazy.LazyListItemInfo>> {
                override suspend fun emit(value: List<androidx.compose.foundation.lazy.LazyListItemInfo>) {
                    // An empty visible list ends this emission early.
                    val lastVisibleItem = value.maxByOrNull { it.index } ?: return
                    val lastVisibleIndex = lastVisibleItem.index
                    val currentTransactionList = transactions.value
                    val transactionListSize = currentTransactionList.size
                    // Skips until the view is at least halfway down a list of more than 8 items;
                    // with 20 items, a last visible index of 9 returns because 9 < 10.
                    if (lastVisibleIndex < transactionListSize / 2 || transactionListSize <= 8) return
                    // Integer percent of a page; if ITEMS_PER_PAGE were 20, this gives 1640 / 100
                    // = 16.
                    val fetchThreshold = (82 * WalletBottomSheetDialogFragment.ITEMS_PER_PAGE) / 100
                    val shouldFetch =
                        hasReachedLastPage.value || (lastVisibleIndex >= transactionListSize - fetchThreshold)
                    if (!shouldFetch) return
                    coroutineScope.launch walletLaunch@{
                        val page =
                            if (selectedTab.intValue == tabs.size - 1) 1 else nextPage.value
                        val type = selectedTab.intValue
                        // A running load or a page of -1 stops this launch.
                        if (isLoading.value || page == -1) return@walletLaunch
                        // Because page is 1 on the last tab, this returns while fewer than
                        // ITEMS_PER_PAGE non-null transactions are loaded.
                        if (type == tabs.size - 1 && page - 1 == transactions.value.filterNotNull()
                                .size / WalletBottomSheetDialogFragment.ITEMS_PER_PAGE
                        ) return@walletLaunch
                        val transactionList = if (type == tabs.size - 1) walletViewModel.state.first().filterNotNull() else transactions.value
                        // The last tab sends an empty type; the other tabs use the type at the
                        // same index as the tab.
                        val arrayType = if (type == tabs.size - 1) "" else transactionTypes[type]
                        if (type == tabs.size - 1) {
                            val walletTransactions = walletViewModel.state.first().filterNotNull()
                            walletViewModel.updateState(walletTransactions)
                        } else {
                            walletViewModel.addTransactions(transactionList.filterNotNull())
                        }
                        // Loading is set before the one-second wait, so emissions during the wait
                        // stop at the isLoading check above.
                        walletViewModel.setLoadingState(true)

                        delay(1000)
                        // The old job is cancelled first, so fetchJob only ever holds the newest
                        // fetch.
                        fetchJob.value?.cancel()
                        val job = walletViewModel.fetchTransactions(page, arrayType)
                        fetchJob.value = job
                    }
                }
            }
        )
}
