package com.sellara.valmevo.community.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

class CommunityViewModel : ViewModel() {
    private val _uiState = MutableStateFlow(CommunityUiState())

    fun checkAnonymousHandleAvailability(handle: String) {
        val trimmed = handle.trim()
        // A blank entry clears any earlier result and makes no request.
        if (trimmed.isBlank()) {
            _uiState.update {
                it.copy(anonymousHandleAvailability = AnonymousHandleAvailabilityUiState())
            }
            return
        }

        _uiState.update {
            it.copy(
                anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                    handle = trimmed,
                    available = null,
                    checking = true,
                    message = null
                )
            )
        }

        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) { fetchHandleAvailability(trimmed) }
            }.onSuccess { payload ->
                // Ignore results for a handle that is no longer the one being checked
                if (_uiState.value.anonymousHandleAvailability.handle == trimmed) {
                    // A null flag counts as not available.
                    val available = payload.available == true
                    _uiState.update {
                        it.copy(
                            anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                                handle = trimmed,
                                available = available,
                                checking = false,
                                message = if (available) {
                                    "This user name is avaible"
                                } else {
                                    "This user name is not avaible"
                                }
                            )
                        )
                    }
                }
            }.onFailure { error ->
                if (_uiState.value.anonymousHandleAvailability.handle == trimmed) {
                    // A failed check shows the handle as not available, and only while it is still
                    // the one being checked.
                    _uiState.update {
                        it.copy(
                            anonymousHandleAvailability = it.anonymousHandleAvailability.copy(
                                handle = trimmed,
                                available = false,
                                checking = false,
                                message = error.toUserMessage("Something went wrong")
                            )
                        )
                    }
                }
            }
        }
    }

    fun updateCommunityProfile(
        anonymousHandle: String? = null,
        profileImageFile: File? = null,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null
    ) {
        val current = _uiState.value.profile ?: return
        // A call made while a save is running returns without calling either callback.
        if (_uiState.value.isUpdatingProfile) return

        // A null or blank handle keeps the current one, e.g. "  " keeps the stored handle,
        // trimmed.
        val nextHandle = anonymousHandle?.trim()
            ?.takeIf { it.isNotBlank() }
            ?: current.anonymous_handle?.trim().orEmpty()
        // A null or blank role is saved as "explorer".
        val nextRole = current.role?.trim().orEmpty().ifBlank { "explorer" }

        // Set before launching so a repeat call stops at the check above.
        _uiState.update { it.copy(isUpdatingProfile = true) }
        viewModelScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    saveCommunityProfile(nextHandle, nextRole, profileImageFile)
                }
            }.onSuccess { updated ->
                applyProfile(updated)
                _uiState.update {
                    it.copy(
                        isUpdatingProfile = false,
                        anonymousHandleAvailability = if (anonymousHandle != null) {
                            // Cleared only when the caller passed a handle, even a blank one.
                            AnonymousHandleAvailabilityUiState()
                        } else {
                            it.anonymousHandleAvailability
                        }
                    )
                }
                // Feed and own posts are reloaded only after the new profile is applied.
                refreshFeed()
                loadMyPosts(forceRefresh = true)
                onSuccess?.invoke()
                emitToast("Profile updated")
            }.onFailure { error ->
                _uiState.update { it.copy(isUpdatingProfile = false) }
                onFailure?.invoke()
                emitToast(error.toUserMessage("Failed to update profile"))
            }
        }
    }

    fun toggleRoomMembership(roomId: String) {
        val loaded = _uiState.value.rooms.find { it.id == roomId }
            ?: return
        // One membership request per room at a time; the key is removed again on both success and
        // failure.
        val actionKey = "room_membership_$roomId"
        if (actionKey in _uiState.value.inFlightActions) return
        val joined = loaded.isJoined
        val nextJoined = !joined
        // Snapshot taken before the optimistic update; a failed call restores this whole state,
        // dropping only this room's in-flight key.
        val previous = _uiState.value

        // Optimistic update; the launched job settles it with the server result
        _uiState.update {
            val rooms = it.rooms.map { room ->
                if (room.id != roomId) room else {
                    // Joining 4 members gives 5; leaving at 0 stays 0.
                    val delta = if (!joined) 1 else -1
                    room.copy(memberCount = (room.memberCount + delta).coerceAtLeast(0), isJoined = nextJoined)
                }
            }
            // The strip copy updates only the count, not isJoined.
            val strip = it.roomStrip.map { room ->
                if (room.id != roomId) room else {
                    val delta = if (!joined) 1 else -1
                    room.copy(memberCount = (room.memberCount + delta).coerceAtLeast(0))
                }
            }
            val joinedRooms = if (!joined) it.joinedRooms + roomId else it.joinedRooms - roomId
            val joinedRoomsPageState = it.joinedRoomsPageState
            val joinedRoomIds = when {
                // A joined room goes to the front of the page list unless it is already there.
                !joined && roomId !in joinedRoomsPageState.roomIds -> listOf(roomId) + joinedRoomsPageState.roomIds
                joined -> joinedRoomsPageState.roomIds.filter { id -> id != roomId }
                else -> joinedRoomsPageState.roomIds
            }
            it.copy(
                rooms = rooms,
                roomStrip = strip,
                joinedRooms = joinedRooms,
                joinedRoomsPageState = joinedRoomsPageState.copy(roomIds = joinedRoomIds),
                inFlightActions = it.inFlightActions + actionKey
            )
        }

        viewModelScope.launch {
            runCatching {
                // Sends the state before the toggle, not the target state.
                withContext(Dispatchers.IO) { toggleRoomMembershipRemote(roomId, joined = joined) }
            }.onSuccess { isJoined ->
                _uiState.update { current ->
                    val refreshedRooms = current.rooms.map { room ->
                        if (room.id != roomId) room else room.copy(isJoined = isJoined)
                    }
                    // The server result fixes only isJoined; member counts keep their optimistic
                    // values.
                    val refreshedStrip = current.roomStrip.map { room ->
                        if (room.id != roomId) room else room.copy(isJoined = isJoined)
                    }
                    current.copy(
                        rooms = refreshedRooms,
                        roomStrip = refreshedStrip,
                        joinedRooms = if (isJoined) current.joinedRooms + roomId else current.joinedRooms - roomId,
                        inFlightActions = current.inFlightActions - actionKey
                    )
                }
                // Read back after the update, so the toast follows the server's answer; a room no
                // longer listed counts as "Left room".
                val isNowJoined = _uiState.value.rooms.find { it.id == roomId }?.isJoined ?: false
                emitToast(if (isNowJoined) "Joined room" else "Left room")
            }.onFailure { error ->
                _uiState.value = previous.copy(inFlightActions = previous.inFlightActions - actionKey, errorMessage = error.toUserMessage("Failed to join room"))
                emitToast(error.toUserMessage("Failed to join room"))
            }
        }
    }

}
