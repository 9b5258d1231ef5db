package com.sellara.valmevo.newDashBoard.reports.inApp.model

/** The single immutable source of truth for the whole viewer screen. */
data class ReportViewerUiState(
    val title: String,
    val loadState: ReportLoadState = ReportLoadState.Loading,
    val currentPage: Int = 0,
    // Bookmarked page numbers. A Set since a page is either saved or not.
    val bookmarks: Set<Int> = emptySet(),
    val isReadingMode: Boolean = false,
    // Whether the cosmic tint is on.
    val isCosmicMode: Boolean = false,
    val activeSheet: ViewerSheet? = null,
    val download: DownloadState = DownloadState.Idle,
) {
    /**
     * Zero for any state other than Ready, or when Ready has no source, so page-indexed UI sees no
     * pages.
     */
    val pageCount: Int get() = (loadState as? ReportLoadState.Ready)?.source?.pageCount ?: 0
    /**
     * Correct only if bookmarks use the same page numbering as currentPage.
     */
    val isCurrentPageBookmarked: Boolean get() = currentPage in bookmarks
}
