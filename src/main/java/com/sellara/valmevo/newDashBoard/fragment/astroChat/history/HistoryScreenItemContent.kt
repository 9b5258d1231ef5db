/*
 * Renders one history row for a list position and animates its removal. The holder bundles what a
 * row needs: the session list, the enclosing column scope, theme colours and three states shared
 * with the page. The lazy list can then call invoke once per index. A row stays visible while its
 * id is absent from the removal set; once the page adds the id, the row slides out to the left and
 * then leaves the layout.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat.history

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.sellara.valmevo.newDashBoard.fragment.astroChat.Session
import com.sellara.valmevo.theme.CustomThemeColors

class HistoryScreenItemContent(
    private val items: List<Session>,
    private val column: ColumnScope,
    private val sessionsToRemoveDelegate: MutableState<Set<String>>,
    private val context: Context,
    private val allSessions: List<Session>,
    private val dynamicColors: CustomThemeColors,
    private val sessionToDeleteDelegate: MutableState<String?>,
    private val showDeleteDialogDelegate: MutableState<Boolean>
) {
    /**
     * index must be valid for items; the page sizes the lazy list from that same list, so the two
     * line up.
     */
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Reading the removal set's value here subscribes the row to it, so adding an id
        // recomposes the row and flips its visibility.
        val session = this.items[index]
        // Sessions queued for removal slide out of the column instead of vanishing
        column.AnimatedVisibility(!sessionsToRemoveDelegate.value.contains(session.sessionId),      exit = slideOutHorizontally(targetOffsetX = { fullWidth -> -fullWidth })
        ) {
            // SessionItemContent runs with the column as receiver and gets the pending-id and
            // dialog states shared with the page.
            column.run {
                SessionItemContent(
                    context,
                    session,
                    allSessions,
                    dynamicColors,
                    sessionToDelete = sessionToDeleteDelegate,
                    showDeleteDialog = showDeleteDialogDelegate
                )
            }
        }
    }
}
