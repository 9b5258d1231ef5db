/*
 * Holds the blog list screen state as a StateFlow and fills it page by page from the repository.
 * Construction triggers refresh, which reloads page 1 and replaces the items, while loadMore
 * appends the page named by nextPage. Both share one job slot: refresh cancels whatever is
 * running, and loadMore won't start while any job is still active, so only one load runs at a
 * time.
 */
package com.sellara.valmevo.blog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BlogListViewModel(
    private val repository: BlogRepository
) : ViewModel() {
    private val _state = MutableStateFlow(BlogListUiState())
    val state: StateFlow<BlogListUiState> = _state.asStateFlow()
    /**
     * Tracks the latest launched load, whether a refresh or a load-more.
     */
    private var job: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        job?.cancel()
        job = viewModelScope.launch {
            _state.update {
                // The full-screen loading flag is raised only when nothing is shown yet, so a
                // refresh over existing items keeps them visible. Clearing isLoadingMore here also
                // covers a load-more that this refresh just cancelled.
                it.copy(
                    isInitialLoading = it.items.isEmpty(),
                    isLoadingMore = false,
                    initialError = null,
                    loadMoreFailed = false
                )
            }
            try {
                val page = repository.loadPage(1)
                _state.update {
                    it.copy(
                        items = page.items,
                        currentPage = page.currentPage,
                        nextPage = page.nextPage,
                        lastPage = page.lastPage,
                        total = page.total,
                        hasMore = page.hasMore,
                        isInitialLoading = false,
                        initialError = null
                    )
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancellation by a newer refresh stops the coroutine instead of
                // being reported as a load error.
                throw error
            } catch (error: Exception) {
                _state.update {
                    it.copy(
                        isInitialLoading = false,
                        initialError = if (it.items.isEmpty()) {
                            error.message ?: "Unable to load blogs"
                        } else {
                            null
                        }
                    )
                }
            }
        }
    }

    fun loadMore() {
        val current = _state.value
        if (job?.isActive == true) return
        // Also skipped while a refresh shows its initial spinner, or when the last page said no
        // more pages exist.
        if (current.isInitialLoading || current.isLoadingMore || !current.hasMore) return
        val nextPage = current.nextPage ?: return

        job = viewModelScope.launch {
            _state.update { it.copy(isLoadingMore = true, loadMoreFailed = false) }
            try {
                val page = repository.loadPage(nextPage)
                _state.update {
                    val combined = repository.merge(it.items, page.items)
                    // If merging leaves the count unchanged, this page contributed no rows.
                    val unchanged = combined.size == it.items.size
                    // A non-empty page that adds nothing new is treated as a failed load
                    if (page.hasMore && page.items.isNotEmpty() && unchanged) {
                        it.copy(
                            isLoadingMore = false,
                            loadMoreFailed = true
                        )
                    } else {
                        it.copy(
                            items = combined,
                            currentPage = page.currentPage,
                            nextPage = page.nextPage.takeIf { page.hasMore },
                            lastPage = page.lastPage,
                            total = page.total,
                            hasMore = page.hasMore,
                            isLoadingMore = false,
                            loadMoreFailed = false
                        )
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                _state.update {
                    it.copy(isLoadingMore = false, loadMoreFailed = true)
                }
            }
        }
    }
}
