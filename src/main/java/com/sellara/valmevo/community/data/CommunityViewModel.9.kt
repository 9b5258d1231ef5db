package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.data.models.Room
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toDomainRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel : ViewModel() {
    private val repository = CommunityRepository()
    private val _uiState = MutableStateFlow(CommunityUiState())

    /**
     * Generation counters. A result is applied only if its captured id still matches, so older
     * responses are discarded.
     */
    private var roomsRequestId: Long = 0
    private var commonRoomsRequestId: Long = 0
    private var recommendedRoomsRequestId: Long = 0

    fun loadRooms(forceRefresh: Boolean = false) {
        val state = _uiState.value
        val profile = state.profile
        // Loading needs either a profile or a created community user.
        if (profile == null && !repository.hasCreatedCommunityUser()) return
        // Any load already running for either list blocks a new full load.
        if (state.isRoomsLoading || state.commonRoomsPageState.isLoading || state.recommendedRoomsPageState.isLoading) return
        // Without forceRefresh, nothing is fetched once both lists have completed an initial load.
        if (!forceRefresh && state.commonRoomsPageState.hasCompletedInitialLoad && state.recommendedRoomsPageState.hasCompletedInitialLoad) {
            return
        }

        val requestId = ++roomsRequestId
        // Bumping the per-list ids makes any loadMoreRooms call still in flight for either list
        // drop its result, since it compares its captured id on completion.
        commonRoomsRequestId++
        recommendedRoomsRequestId++
        _uiState.update {
            // A forced refresh shows as isRefreshing, not isLoading, and restarts paging: cursor
            // null and hasMore true.
            it.copy(
                isRoomsLoading = true,
                roomsError = null,
                commonRoomsPageState = it.commonRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    error = null,
                    hasMore = if (forceRefresh) true else it.commonRoomsPageState.hasMore,
                    cursor = if (forceRefresh) null else it.commonRoomsPageState.cursor
                ),
                recommendedRoomsPageState = it.recommendedRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    error = null,
                    hasMore = if (forceRefresh) true else it.recommendedRoomsPageState.hasMore,
                    cursor = if (forceRefresh) null else it.recommendedRoomsPageState.cursor
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The two fetches run one after the other in one runCatching, so a failure in
                    // either fails both lists and discards the other's result.
                    val commonRoomsResponse = repository.getCommonRooms(limit = 20)
                    val recommendedRoomsResponse = repository.getRecommendedRooms(limit = 20)
                    // Recommended comes first here, and the destructuring below relies on that
                    // order.
                    Pair(recommendedRoomsResponse, commonRoomsResponse)
                }
            }.onSuccess { (recommendedRoomsResponse, commonRoomsResponse) ->
                // A newer request has started; drop this stale result
                if (requestId != roomsRequestId) return@onSuccess

                val commonRooms = commonRoomsResponse.data.orEmpty().mapNotNull(::toDomainRoom)
                val recommendedRooms = recommendedRoomsResponse.data.orEmpty().mapNotNull(::toDomainRoom)
                // The recommended list is put ahead of the common one when merged into rooms.
                val rooms = recommendedRooms + commonRooms

                _uiState.update { current ->
                    current.copy(
                        roomsError = null,
                        isRoomsLoading = false,
                        rooms = mergeRooms(current.rooms, rooms),
                        joinedRooms = current.joinedRooms + rooms.filter(Room::isJoined).map(Room::id).toSet(),
                        roomMappings = current.roomMappings + rooms.associate { it.id to it.id },
                        commonRoomsPageState = current.commonRoomsPageState.copy(
                            roomIds = commonRooms.map(Room::id),
                            cursor = commonRoomsResponse.meta?.cursor,
                            hasMore = commonRoomsResponse.meta?.has_more == true,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            error = null
                        ),
                        recommendedRoomsPageState = current.recommendedRoomsPageState.copy(
                            roomIds = recommendedRooms.map(Room::id),
                            cursor = recommendedRoomsResponse.meta?.cursor,
                            hasMore = recommendedRoomsResponse.meta?.has_more == true,
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            error = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != roomsRequestId) return@onFailure
                // Failure still marks the initial load as completed, so a later non-forced
                // loadRooms returns at the check above; only forceRefresh retries.
                _uiState.update {
                    it.copy(
                        isRoomsLoading = false,
                        commonRoomsPageState = it.commonRoomsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            error = error.toUserMessage("Unable to load rooms")
                        ),
                        recommendedRoomsPageState = it.recommendedRoomsPageState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            error = error.toUserMessage("Unable to load rooms")
                        ),
                        roomsError = error.toUserMessage("Unable to load rooms")
                    )
                }
            }
        }
    }

    fun loadMoreCommonRooms() {
        loadMoreRooms(
            pageState = { it.commonRoomsPageState },
            updateState = { state, pageState -> state.copy(commonRoomsPageState = pageState) },
            requestIdProvider = { commonRoomsRequestId },
            fetchPage = { cursor ->
                repository.getCommonRooms(
                    cursor = cursor,
                    limit = 20
                )
            }
        )
    }

    fun loadMoreRecommendedRooms() {
        loadMoreRooms(
            pageState = { it.recommendedRoomsPageState },
            updateState = { state, pageState -> state.copy(recommendedRoomsPageState = pageState) },
            requestIdProvider = { recommendedRoomsRequestId },
            fetchPage = { cursor ->
                repository.getRecommendedRooms(
                    cursor = cursor,
                    limit = 20
                )
            }
        )
    }

    /**
     * Shared pagination for one list. The lambdas select and replace that list's page state and
     * request id, and fetch the page after a cursor.
     */
    private fun loadMoreRooms(
        pageState: (CommunityUiState) -> RoomsPageState,
        updateState: (CommunityUiState, RoomsPageState) -> CommunityUiState,
        requestIdProvider: () -> Long,
        fetchPage: suspend (cursor: String?) -> com.sellara.valmevo.community.network.CommunityApiResponse<List<com.sellara.valmevo.community.network.CommunityRoom>>
    ) {
        val state = _uiState.value
        val profile = state.profile
        val currentPageState = pageState(state)
        if (profile == null && !repository.hasCreatedCommunityUser()) return
        // No pagination while the same list is loading, refreshing or already paginating.
        if (currentPageState.isLoading || currentPageState.isRefreshing || currentPageState.isPaginating) return
        // A blank cursor is treated like no further page.
        if (!currentPageState.hasMore || currentPageState.cursor.isNullOrBlank()) return

        val cursor = currentPageState.cursor
        // The id is read, not incremented. Only loadRooms changes it, so a page is dropped only
        // when a full reload started meanwhile.
        val requestId = requestIdProvider()
        _uiState.update {
            updateState(
                it,
                pageState(it).copy(isPaginating = true, error = null)
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { fetchPage(cursor) }
            }.onSuccess { response ->
                if (requestId != requestIdProvider()) return@onSuccess
                val rooms = response.data.orEmpty().mapNotNull(::toDomainRoom)
                _uiState.update { current ->
                    val currentPage = pageState(current)
                    updateState(
                        current,
                        currentPage.copy(
                            roomIds = currentPage.roomIds + rooms.map(Room::id),
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            isPaginating = false,
                            error = null
                        )
                    ).copy(
                        rooms = mergeRooms(current.rooms, rooms),
                        joinedRooms = current.joinedRooms + rooms.filter(Room::isJoined).map(Room::id).toSet(),
                        roomMappings = current.roomMappings + rooms.associate { it.id to it.id }
                    )
                }
            }.onFailure { error ->
                if (requestId != requestIdProvider()) return@onFailure
                // Cursor and hasMore are left unchanged, so a retry asks for the same page again.
                _uiState.update {
                    updateState(
                        it,
                        pageState(it).copy(
                            isPaginating = false,
                            error = error.toUserMessage("Unable to load more rooms")
                        )
                    )
                }
            }
        }
    }

}
