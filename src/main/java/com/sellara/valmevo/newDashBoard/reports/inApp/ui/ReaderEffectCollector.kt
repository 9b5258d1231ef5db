/*
 * Turns each ReportViewerEffect collected from a flow into a UI action: a page jump on bookState,
 * starting the activity built by shareChooser from context, or a snackbar.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ReaderEffectCollector(
    private val bookState: BookState,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<ReportViewerEffect> {
    override suspend fun emit(value: ReportViewerEffect) {
        when (value) {
            is ReportViewerEffect.GoToPage -> bookState.jumpTo(value.page)
            is ReportViewerEffect.SharePdf -> context.startActivity(shareChooser(value))
            is ReportViewerEffect.ShowMessage -> {
                // The snackbar runs in a separate coroutine because showSnackbar suspends until it
                // is dismissed; launching lets emit return at once, so later effects are not held
                // up.
                coroutineScope.launch {
                    val result = snackbarHostState.showSnackbar(
                        message = value.text,
                        actionLabel = value.actionLabel,
                        withDismissAction = false,
                        duration = SnackbarDuration.Short,
                    )
                    // onAction runs only when the user taps the action label; dismissal, timeout
                    // or a null onAction skip it.
                    if (result == SnackbarResult.ActionPerformed) {
                        value.onAction?.invoke()
                    }
                }
            }
        }
    }
}
