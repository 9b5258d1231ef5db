/*
 * Runs a report on the IO dispatcher, then updates UI state and shows a toast for either outcome.
 * Both paths clear actionKey from inFlightActions, and only a successful post report marks that
 * post as reported.
 */
package com.sellara.valmevo.community.data

import com.sellara.valmevo.community.data.models.ReportReason
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

internal suspend fun CommunityViewModel.submitReport(
    contentType: String,
    contentId: String,
    actionKey: String,
    reason: ReportReason
) {
    // runCatching turns any thrown error into a failed Result, so the handlers below decide the
    // state change instead of the exception escaping.
    val result = runCatching {
        withContext(Dispatchers.IO) { reportContent(contentType, contentId, reason) }
    }

    result.onSuccess {
        _uiState.update { state ->
            state.copy(
                posts = if (contentType == "post") {
                    state.posts.map { post ->
                        if (post.id == contentId) {
                            post.copy(reported = true)
                        } else {
                            post
                        }
                    }
                } else {
                    state.posts
                },
                inFlightActions = state.inFlightActions - actionKey
            )
        }
        emitToast("Report submitted")
    }.onFailure { error ->
        _uiState.update { state ->
            state.copy(inFlightActions = state.inFlightActions - actionKey)
        }
        // When handleMissingPostAction returns true for a post, the generic failure toast is
        // skipped.
        if (contentType == "post" && handleMissingPostAction(contentId, error)) {
            return@onFailure
        }
        emitToast(
            error.toUserMessage(
                if (contentType == "comment") {
                    "Failed to report comment"
                } else {
                    "Failed to report post"
                }
            )
        )
    }
}
