/*
 * Fetches one page of rooms on the IO dispatcher and folds it into the shared _uiState. Callers
 * pass the cursor and a getter and setter for the page section, so the merge works for any page
 * state held inside CommunityUiState. Both outcomes write through a compare-and-set retry loop.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.network.CommunityApiResponse
import com.sellara.valmevo.community.network.CommunityRoom
import com.sellara.valmevo.community.network.toDomainRoom

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the next page of rooms and merges it into the UI state.
 * Responses whose [requestId] is no longer current are ignored.
 */
internal suspend fun CommunityViewModel.loadMoreRoomsAction(
    fetchRooms: suspend (String?) -> CommunityApiResponse<List<CommunityRoom>>,
    cursor: String,
    requestId: Long,
    nextRequestId: () -> Long,
    getPageState: (CommunityUiState) -> RoomsPageState,
    updatePageState: (CommunityUiState, RoomsPageState) -> CommunityUiState,
) {
    runCatching {
        withContext(Dispatchers.IO) { fetchRooms(cursor) }
    }.onSuccess { response ->
        if (requestId == nextRequestId()) {
            val rooms = response.data.orEmpty().mapNotNull { it.toDomainRoom() }
            // The state is re-read and the merge recomputed on every pass, so a concurrent write
            // to _uiState is built on rather than overwritten.
            while (true) {
                val current = _uiState.value
                val pageState = getPageState(current)
                val next = current.copy(
                    rooms = mergeRooms(current.rooms, rooms),
                    joinedRooms = current.joinedRooms + rooms.filter { it.isJoined }.map { it.id }.toSet(),
                    roomMappings = current.roomMappings + rooms.associate { it.id to it.id },
                )
                // A missing meta gives a null cursor and hasMore false, which ends paging.
                val nextState = updatePageState(
                    next,
                    pageState.copy(
                        roomIds = mergeIds(pageState.roomIds, rooms.map { it.id }),
                        cursor = response.meta?.cursor,
                        hasMore = response.meta?.has_more == true,
                        isPaginating = false,
                        errorMessage = null,
                    ),
                )
                if (_uiState.compareAndSet(current, nextState)) break
            }
        }
    }.onFailure { throwable ->
        if (requestId == nextRequestId()) {
            // Same retry loop as above; the rooms already loaded are kept and only the error is
            // set.
            while (true) {
                val current = _uiState.value
                val updated = updatePageState(
                    current,
                    getPageState(current).copy(
                        isPaginating = false,
                        errorMessage = throwable.toUserMessage("Unable to load rooms"),
                    ),
                )
                if (_uiState.compareAndSet(current, updated)) break
            }
        }
    }
}
