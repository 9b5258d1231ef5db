/*
 * Renders one row of a flattened comment-thread list inside a lazy list: a divider before each
 * later top-level row, then a CommentCard. The card's callbacks write into state owned by the
 * caller: reply counts per thread root, composer text, reply target and selected comment.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.community.data.CommunityUiState
import com.sellara.valmevo.community.data.models.Comment
import com.sellara.valmevo.community.data.models.CommentThreadRow
import com.sellara.valmevo.community.data.models.replyDraftText
import com.sellara.valmevo.community.ui.theme.Spacing

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CommentThreadRowContent(
    private val items: List<Any>,
    private val lighterDividerColor: Color,
    private val visibleReplyCounts: MutableState<Map<String, Int>>,
    private val isSendingComment: Boolean,
    private val commentValue: MutableState<TextFieldValue>,
    private val replyTo: MutableState<Comment?>,
    private val composerScope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val uiState: State<CommunityUiState>,
    private val commentFocusRequester: FocusRequester,
    private val selectedComment: MutableState<Comment?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast assumes every item is a CommentThreadRow; any other type throws
        // ClassCastException.
        val row = items[index] as CommentThreadRow
        // A divider separates top-level threads.
        if (index > 0 && row.depth == 0) {
            Divider(
                modifier = Modifier.padding(horizontal = Spacing.xl),
                thickness = 1.dp,
                color = lighterDividerColor
            )
        }
        // Show more adds 5 to the thread root's count, starting from 0 when absent, so taps give
        // 5, then 10. Hide removes the entry. Reply is null while blocked, while sending, or for
        // ids starting with temp_.
        CommentCard(
            comment = row.comment,
            depth = row.depth,
            hiddenReplyCount = row.hiddenReplyCount,
            canHideReplies = row.canHideReplies,
            onShowMoreReplies = {
                visibleReplyCounts.value = visibleReplyCounts.value + (row.threadRootId to ((visibleReplyCounts.value[row.threadRootId] ?: 0) + 5))
            },
            onHideReplies = {
                visibleReplyCounts.value = visibleReplyCounts.value - row.threadRootId
            },
            onReply = if (uiState.value.isBlocked || isSendingComment || row.comment.id.startsWith("temp_")) null else {
                {
                    val currentText = commentValue.value.text
                    // The draft is built from the current text, the previous reply target's
                    // handle, the new target's handle and the limit 180.
                    val draft = replyDraftText(
                        currentText,
                        replyTo.value?.anonymousHandle,
                        row.comment.anonymousHandle,
                        180
                    )
                    replyTo.value = row.comment
                    // The selection at draft.length puts the cursor after the draft; a
                    // 12-character draft gives TextRange(12).
                    commentValue.value = TextFieldValue(draft, selection = TextRange(draft.length))
                    // If keyboardController is null, only focus is requested.
                    composerScope.launch {
                        commentFocusRequester.requestFocus()
                        keyboardController?.show()
                    }
                    // Explicit Unit keeps the launched Job from being the lambda's result.
                    Unit
                }
            },
            onSelect = { selectedComment.value = row.comment }
        )
    }
}
