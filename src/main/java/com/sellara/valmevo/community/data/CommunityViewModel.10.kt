package com.sellara.valmevo.community.data

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.community.network.CommunityMentionUser
import com.sellara.valmevo.community.network.CommunityRepository
import com.sellara.valmevo.community.network.toDomainRoomStrip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommunityViewModel(
    private val repository: CommunityRepository = CommunityRepository(),
) : ViewModel() {
    private val _uiState = MutableStateFlow(CommunityUiState())
    private var roomStripRequestId = 0L

    fun loadRoomStrip(forceRefresh: Boolean) {
        val state = _uiState.value
        if (state.profile == null && !repository.hasCreatedCommunityUser()) return
        // Only one load runs at a time, and without forceRefresh an already filled strip is not
        // fetched again.
        if (state.isRoomStripLoading || (!forceRefresh && state.roomStrip.isNotEmpty())) return

        // Each load takes a new id so a response can tell whether a later load has started since
        // it was issued.
        roomStripRequestId += 1L
        val requestId = roomStripRequestId
        _uiState.update { it.copy(isRoomStripLoading = true) }

        viewModelScope.launch {
            val result = runCatching {
                withContext(Dispatchers.IO) { repository.fetchRoomStrips() }
            }

            result.onSuccess { strips ->
                // A newer request has been started; drop this stale result.
                if (requestId != roomStripRequestId) return@launch
                _uiState.update {
                    it.copy(
                        roomStrip = strips.mapNotNull(::toDomainRoomStrip),
                        isRoomStripLoading = false,
                    )
                }
            }

            // On failure the previous room strip is kept; only the loading flag is reset.
            result.onFailure {
                // A stale failure must not clear the loading flag, which belongs to the newer
                // request.
                if (requestId != roomStripRequestId) return@launch
                _uiState.update { state ->
                    state.copy(isRoomStripLoading = false)
                }
            }
        }
    }

    suspend fun searchMentionUsers(query: String): List<CommunityMentionUser> =
        withContext(Dispatchers.IO) {
            repository.searchUsers(query)
        }

    fun addPost(
        text: String,
        hashtag: String?,
        appDeeplink: String? = null,
        deeplinkName: String? = null,
        roomId: String? = null,
        taggedUserIds: List<Long> = emptyList(),
        image: Uri? = null,
    ) {
        createPost(text, hashtag, appDeeplink, deeplinkName, roomId, taggedUserIds, image)
    }

}
