package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toNotificationsSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Notification loading: refreshes the first page of notifications and appends further pages to it.
class CommunityViewModel(
    private val repository: CommunityRepository
) : ViewModel() {
    private val _uiState: MutableStateFlow<CommunityUiState> = MutableStateFlow(CommunityUiState())
    private var notificationsRequestId = 0L
    /**
     * Loads the first page, unless one is already loading or refreshing, or unless notifications
     * are already present and no refresh is forced. It does nothing without a profile or a created
     * community user.
     */
    fun loadNotifications(forceRefresh: Boolean = false) {
        val snapshot = _uiState.value
        if ((snapshot.profile == null && !repository.hasCreatedCommunityUser()) ||
            snapshot.notificationPageState.isLoading ||
            snapshot.notificationPageState.isRefreshing ||
            (!forceRefresh && snapshot.notifications.isNotEmpty())
        ) {
            return
        }

        // Only a first-page load bumps the id. Bumping it drops the replies of any earlier load
        // and of any page still in flight.
        val requestId = ++notificationsRequestId

        // A forced refresh clears the cursor and sets hasMore to true, so paging restarts from the
        // new first page. isPaginating is cleared here because a dropped page reply will never
        // clear it.
        _uiState.update { state ->
            state.copy(
                notificationPageState = state.notificationPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    error = null,
                    cursor = if (forceRefresh) null else state.notificationPageState.cursor,
                    hasMore = if (forceRefresh) true else state.notificationPageState.hasMore
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.fetchNotifications()
                }
            }.onSuccess { response ->
                // Responses from superseded requests are dropped
                if (requestId == notificationsRequestId) {
                    val result = response.toNotificationsSnapshot(currentUserId = getCurrentUser().id)
                    _uiState.update { state ->
                        state.copy(
                            notifications = result.notifications,
                            notificationPageState = state.notificationPageState.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                hasLoaded = true,
                                error = null,
                                cursor = result.cursor,
                                hasMore = result.hasMore
                            )
                        )
                    }
                }
            }.onFailure { err ->
                if (requestId == notificationsRequestId) {
                    // Notifications already shown stay in place on failure. After a failed refresh
                    // the cursor stays null, so paging stays off until a first page succeeds.
                    _uiState.update { state ->
                        state.copy(
                            notificationPageState = state.notificationPageState.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isPaginating = false,
                                hasLoaded = true,
                                error = err.toUserMessage(fallback = "Unable to load notifications")
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Appends the page after the saved cursor. It is skipped while any load is running or when
     * hasMore is false.
     */
    fun loadMoreNotifications() {
        val snapshot = _uiState.value
        if ((snapshot.profile == null && !repository.hasCreatedCommunityUser()) ||
            snapshot.notificationPageState.isLoading ||
            snapshot.notificationPageState.isRefreshing ||
            snapshot.notificationPageState.isPaginating ||
            !snapshot.notificationPageState.hasMore
        ) {
            return
        }

        val cursor = snapshot.notificationPageState.cursor
        // A blank cursor stops paging even if hasMore is still true.
        if (cursor.isNullOrBlank()) return

        // The id is read but not bumped, so a later refresh makes this page's reply stale.
        val requestId = notificationsRequestId

        _uiState.update { state ->
            state.copy(
                notificationPageState = state.notificationPageState.copy(
                    isPaginating = true,
                    error = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    repository.fetchMoreNotifications(cursor)
                }
            }.onSuccess { response ->
                // A refresh started meanwhile invalidates this page
                if (requestId == notificationsRequestId) {
                    val result = response.toNotificationsSnapshot(currentUserId = getCurrentUser().id)
                    _uiState.update { state ->
                        state.copy(
                            notifications = mergeNotifications(state.notifications, result.notifications),
                            notificationPageState = state.notificationPageState.copy(
                                isPaginating = false,
                                error = null,
                                cursor = result.cursor,
                                hasMore = result.hasMore
                            )
                        )
                    }
                }
            }.onFailure { err ->
                if (requestId == notificationsRequestId) {
                    // The cursor and hasMore are left unchanged, so a retry asks for the same
                    // page.
                    _uiState.update { state ->
                        state.copy(
                            notificationPageState = state.notificationPageState.copy(
                                isPaginating = false,
                                error = err.toUserMessage(fallback = "Unable to load notifications")
                            )
                        )
                    }
                }
            }
        }
    }
}
