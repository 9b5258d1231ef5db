package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toDomainRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class CommunityViewModel(
    private val repository: CommunityRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CommunityUiState())
    private var joinedRoomsRequestId = 0L

    /** Load joined rooms in background. */
    fun loadJoinedRooms(forceRefresh: Boolean) {
        val state = _uiState.value
        // Without a profile or a created community user, neither load runs.
        val hasProfile = state.profile != null || repository.hasCreatedCommunityUser()
        if (!hasProfile || state.joinedRoomsPageState.isLoading || state.joinedRoomsPageState.isRefreshing) return
        // Failure also sets hasCompletedInitialLoad, so after an error only a forced refresh loads
        // again.
        if (!forceRefresh && state.joinedRoomsPageState.hasCompletedInitialLoad) return

        // Each first-page load takes a new id, so a slower earlier first-page or pagination
        // response is dropped once it returns.
        val requestId = ++joinedRoomsRequestId
        // A refresh shows isRefreshing instead of isLoading, and it clears the cursor and sets
        // hasMore so paging restarts from the first page.
        _uiState.update { current ->
            current.copy(
                joinedRoomsPageState = current.joinedRoomsPageState.copy(
                    isLoading = !forceRefresh,
                    cursor = if (forceRefresh) null else current.joinedRoomsPageState.cursor,
                    hasMore = if (forceRefresh) true else current.joinedRoomsPageState.hasMore,
                    isRefreshing = forceRefresh,
                    isPaginating = false,
                    hasCompletedInitialLoad = current.joinedRoomsPageState.hasCompletedInitialLoad,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { repository.listJoinedRooms() }
            }.onSuccess { response ->
                if (requestId != joinedRoomsRequestId) return@onSuccess
                val joinedRooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
                // Each room id maps to itself, and a later entry with the same key overwrites the
                // earlier one.
                val roomRoutingMappings = joinedRooms.associate { room -> room.id to room.id }
                // The first page replaces roomIds. Rooms, joined ids and mappings are only added
                // to here, never removed.
                _uiState.update { current ->
                    current.copy(
                        rooms = mergeRooms(current.rooms, joinedRooms),
                        joinedRooms = current.joinedRooms + joinedRooms.map { it.id }.toSet(),
                        roomMappings = current.roomMappings + roomRoutingMappings,
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            roomIds = joinedRooms.map { it.id },
                            isLoading = false,
                            isRefreshing = false,
                            isPaginating = false,
                            hasCompletedInitialLoad = true,
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != joinedRoomsRequestId) return@onFailure
                // Earlier roomIds and cursor stay as they were, so rooms already listed remain
                // visible.
                _uiState.update { current ->
                    current.copy(
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            isLoading = false,
                            isPaginating = false,
                            isRefreshing = false,
                            hasCompletedInitialLoad = true,
                            errorMessage = error.toUserMessage("Unable to load joined rooms")
                        )
                    )
                }
            }
        }
    }

    /** Load more joined rooms in background (paginated). */
    fun loadMoreJoinedRooms() {
        val state = _uiState.value
        val hasProfile = state.profile != null || repository.hasCreatedCommunityUser()
        if (!hasProfile || state.joinedRoomsPageState.isLoading || state.joinedRoomsPageState.isRefreshing || state.joinedRoomsPageState.isPaginating || !state.joinedRoomsPageState.hasMore) return
        // A null or blank cursor ends paging even when hasMore is still true.
        val cursor = state.joinedRoomsPageState.cursor ?: return
        if (cursor.isBlank()) return

        // Pagination reuses the current id rather than taking a new one, so a refresh or first
        // load started meanwhile makes this page's result stale.
        val requestId = joinedRoomsRequestId
        _uiState.update { current ->
            current.copy(
                joinedRoomsPageState = current.joinedRoomsPageState.copy(
                    isPaginating = true,
                    errorMessage = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { repository.listJoinedRooms(cursor = cursor) }
            }.onSuccess { response ->
                if (requestId != joinedRoomsRequestId) return@onSuccess
                val joinedRooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
                val roomRoutingMappings = joinedRooms.associate { room -> room.id to room.id }
                _uiState.update { current ->
                    current.copy(
                        rooms = mergeRooms(current.rooms, joinedRooms),
                        joinedRooms = current.joinedRooms + joinedRooms.map { it.id }.toSet(),
                        roomMappings = current.roomMappings + roomRoutingMappings,
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            roomIds = mergeIds(current.joinedRoomsPageState.roomIds, joinedRooms.map { it.id }),
                            isPaginating = false,
                            cursor = response.meta?.cursor,
                            hasMore = response.meta?.has_more == true,
                            errorMessage = null
                        )
                    )
                }
            }.onFailure { error ->
                if (requestId != joinedRoomsRequestId) return@onFailure
                // The cursor is left unchanged, so the next call retries the same page.
                _uiState.update { current ->
                    current.copy(
                        joinedRoomsPageState = current.joinedRoomsPageState.copy(
                            isPaginating = false,
                            errorMessage = error.toUserMessage("Unable to load joined rooms")
                        )
                    )
                }
            }
        }
    }
}
