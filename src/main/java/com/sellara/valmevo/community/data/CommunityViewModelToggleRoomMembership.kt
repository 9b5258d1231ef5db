/*
 * Joins or leaves a room on the IO dispatcher and then reconciles UI state. On success it edits
 * the current state's joined rooms and profile count; on failure it restores rollbackState
 * wholesale. Either way actionKey is removed from inFlightActions.
 */
package com.sellara.valmevo.community.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

internal suspend fun CommunityViewModel.toggleRoomMembership(
    joining: Boolean,
    roomId: String,
    rollbackState: CommunityUiState,
    actionKey: String
) {
    runCatching {
        withContext(Dispatchers.IO) {
            if (joining) {
                repository.joinRoom(roomId)
            } else {
                repository.leaveRoom(roomId)
            }
        }
    }.onSuccess {
        // The role is read from rollbackState and compared trimmed and case-insensitively; a
        // missing profile or role counts as false.
        val isCurrentUserAstrologer =
            rollbackState.profile?.role?.trim()?.equals(
                "astrologer",
                ignoreCase = true
            ) == true
        _uiState.update { state ->
            val newJoinedIds = if (joining) {
                state.joinedRooms + roomId
            } else {
                state.joinedRooms - roomId
            }
            // The count starts from rollbackState, not the current state, and is clamped at zero:
            // 3 when joining gives 4, and 0 when leaving stays 0.
            val currentJoinedCount =
                rollbackState.profile?.counts?.joined_room_count ?: 0
            val nextJoinedRoomCount = (currentJoinedCount + if (joining) 1 else -1)
                .coerceAtLeast(0)
            state.copy(
                profile = state.profile?.copy(joined_rooms = newJoinedIds.toList())
                    ?.withUpdatedCounts(joinedRoomsCount = nextJoinedRoomCount),
                inFlightActions = state.inFlightActions - actionKey
            )
        }
        // Astrologers get a forced room reload after the local update.
        if (isCurrentUserAstrologer) {
            loadRooms(forceRefresh = true)
        }
    }.onFailure { error ->
        _uiState.value = rollbackState.copy(
            inFlightActions = rollbackState.inFlightActions - actionKey
        )
        emitToast(
            error.toUserMessage(
                if (joining) {
                    "Failed to join room"
                } else {
                    "Failed to leave room"
                }
            )
        )
    }
}
