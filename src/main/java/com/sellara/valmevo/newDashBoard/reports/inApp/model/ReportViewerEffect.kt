package com.sellara.valmevo.newDashBoard.reports.inApp.model

import android.net.Uri

/** One-off side effects that UDF can't express as state (things that must run once). */
sealed interface ReportViewerEffect {
    /** Scroll the pager to [page]. */
    data class GoToPage(val page: Int) : ReportViewerEffect

    /** Share the PDF at [uri]. */
    data class SharePdf(val uri: Uri) : ReportViewerEffect

    /** Show a transient message, optionally with an action. */
    data class ShowMessage(
        val text: String,
        val actionLabel: String? = null,
        val onAction: (() -> Unit)? = null,
    ) : ReportViewerEffect
}
