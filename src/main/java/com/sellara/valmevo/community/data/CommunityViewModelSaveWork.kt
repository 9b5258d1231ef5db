/*
 * Saves or unsaves a post through the repository on the IO dispatcher, then settles the UI state
 * set beforehand: success drops the action's in-flight key, failure restores rollbackState.
 */
package com.sellara.valmevo.community.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CommunityViewModel.persistSavedState(
    isSaved: Boolean,
    postId: String
) {
    // isSaved is the state before the toggle, so true unsaves and false saves.
    if (isSaved) {
        repository.unsavePost(postId = postId)
    } else {
        repository.savePost(postId = postId)
    }
}

internal suspend fun CommunityViewModel.toggleSaveWork(
    isSaved: Boolean,
    postId: String,
    actionKey: String,
    rollbackState: CommunityUiState
) {
    val result = runCatching {
        withContext(Dispatchers.IO) {
            persistSavedState(
                isSaved = isSaved,
                postId = postId
            )
        }
    }

    result.onSuccess {
        _uiState.update { current ->
            current.copy(inFlightActions = current.inFlightActions - actionKey)
        }
        // A toast appears only when a post was just saved; unsaving succeeds silently.
        if (!isSaved) {
            emitToast("Post Saved")
        }
    }

    result.onFailure { throwable ->
        _uiState.value = rollbackState.copy(
            inFlightActions = rollbackState.inFlightActions - actionKey
        )
        // The generic error toast is shown only when handleMissingPostAction returns false.
        if (!handleMissingPostAction(postId = postId, throwable = throwable)) {
            emitToast(throwable.toUserMessage("Failed to update saved post"))
        }
    }
}
