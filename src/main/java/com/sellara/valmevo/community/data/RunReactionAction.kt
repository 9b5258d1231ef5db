package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.ReactionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Settles an optimistic reaction change: success only drops actionKey, while failure restores
 * rollbackState.
 */
internal suspend fun CommunityViewModel.runReactionAction(
    isAlreadySelected: Boolean,
    postId: String,
    type: ReactionType,
    actionKey: String,
    rollbackState: CommunityUiState,
) {
    val result = runCatching {
        // Runs on IO. runCatching also catches cancellation, so a cancelled call rolls back too.
        withContext(Dispatchers.IO) { requestReaction(isAlreadySelected, postId, type) }
    }
    result.onSuccess {
        // Use atomic update so a race with a concurrent action for a different key is safe.
        _uiState.update { current -> current.copy(inFlightActions = current.inFlightActions - actionKey) }
    }
    result.onFailure { error ->
        // Restore the snapshot taken before the optimistic change, keeping the current in-flight keys minus this action's.
        _uiState.update { current ->
            rollbackState.copy(
                inFlightActions = current.inFlightActions - actionKey,
            )
        }
        // Shows a toast only when the failure was not handled as a missing post.
        if (!handleMissingPostAction(postId, error)) {
            emitToast(error.toUserMessage("Failed to update reaction"))
        }
    }
}
