/*
 * Backs the in-app PDF report viewer. It exposes one StateFlow of UI state for the screen to
 * render and a channel-backed flow of one-shot effects that the screen must collect. Construction
 * calls load(), which gets a local copy of the PDF, opens it as a page source and moves the load
 * state from Loading to either Ready or Error. Page changes and bookmark edits update state first
 * and then write through to a bookmark store keyed by the URL's hash, so a later session can
 * restore them. Download reports its progress through state, while share reports through effects,
 * and both read the same cached file.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfExporter
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfReportRepository
import com.sellara.valmevo.newDashBoard.reports.inApp.data.ReportBookmarkStore
import com.sellara.valmevo.newDashBoard.reports.inApp.model.DownloadState
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportLoadState
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerArgs
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerEffect
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerUiState
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ViewerSheet
import com.sellara.valmevo.utils.ThemePreference
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Owns the in-app report viewer's state and business logic.
 *
 * - fetches/caches the PDF via [PdfReportRepository] and exposes it as a [PdfPageSource]
 * - restores the last page and opens the report there (with a "start over" escape hatch)
 * - persists the reading position and bookmarks to [ReportBookmarkStore]
 * - drives the bottom sheets, reading mode, and download/share flows
 *
 * One-shot actions (scrolling to a page, sharing, messages) are emitted on [effects]
 * instead of mutating state.
 */
class ReportViewerViewModel(
    application: Application,
    private val args: ReportViewerArgs
) : AndroidViewModel(application) {

    private val repository = PdfReportRepository(application)
    /**
     * The store is keyed by the decimal string of the URL's hashCode, so the same URL always maps
     * to the same saved page and bookmarks.
     */
    private val bookmarkStore = ReportBookmarkStore(application, args.pdfUrl.hashCode().toString())
    private val exporter = PdfExporter(application)

    /**
     * Saved bookmarks are read synchronously here, so they show before loading finishes. Cosmic
     * mode starts as the inverse of the app's light-theme preference.
     */
    private val _uiState = MutableStateFlow(
        ReportViewerUiState(
            title = args.title,
            bookmarks = bookmarkStore.bookmarks(),
            isCosmicMode = ThemePreference.isLightTheme(application).not()
        )
    )
    val uiState: StateFlow<ReportViewerUiState> = _uiState.asStateFlow()

    private val effectChannel = Channel<ReportViewerEffect>(Channel.BUFFERED)
    val effects: Flow<ReportViewerEffect> = effectChannel.receiveAsFlow()

    init {
        // Starting the load in init means the first collected state is already Loading.
        load()
    }

    /** (Re)loads the document. */
    fun load() {
        // Loading is set before launching, so a retry through load() after an Error shows progress
        // again.
        _uiState.update { it.copy(loadState = ReportLoadState.Loading) }
        viewModelScope.launch {
            // A null file, or a PdfPageSource constructor that throws, both collapse to null and
            // take the error branch below.
            val source = repository.ensureLocal(args.pdfUrl)?.let { file ->
                runCatching { PdfPageSource(file) }.getOrNull()
            }
            if (source == null) {
                // Drop any partial/corrupt cached copy.
                repository.discard(args.pdfUrl)
                _uiState.update { it.copy(loadState = ReportLoadState.Error) }
                return@launch
            }
            // The saved index is clamped to the document. For example, a saved page 12 in a
            // 10-page report opens at index 9.
            val startPage = bookmarkStore.lastPage().coerceIn(0, source.pageCount - 1)
            _uiState.update {
                it.copy(
                    loadState = ReportLoadState.Ready(source, startPage),
                    currentPage = startPage
                )
            }
            // Pages are zero-based, so the message is shown only when resuming past the first
            // page. A saved index of 4 reads "Continued from page 5".
            if (startPage > 0) {
                send(
                    ReportViewerEffect.ShowMessage(
                        text = "Continued from page ${startPage + 1}",
                        actionLabel = "Start over",
                        onAction = { goToPage(0) }
                    )
                )
            }
        }
    }

    // ---- reading position --------------------------------------------------------------------

    fun onPageSettled(page: Int) {
        // Repeated settles on the same page are ignored, so the store is written only when the
        // page actually changes.
        if (page == _uiState.value.currentPage) return
        _uiState.update { it.copy(currentPage = page) }
        bookmarkStore.saveLastPage(page)
    }

    /** Asks the View to scroll to the given page. */
    fun goToPage(page: Int) {
        send(ReportViewerEffect.GoToPage(page))
    }

    // ---- bookmarks ---------------------------------------------------------------------------

    /** Toggles bookmark on the given page (defaults to the current one), with an undo message. */
    fun toggleBookmark(page: Int = _uiState.value.currentPage) {
        // The undo action captures this page and its new state, then applies the opposite. For
        // example, bookmarking page 3 and tapping Undo removes it again.
        val wasBookmarked = page in _uiState.value.bookmarks
        val bookmarkedNow = !wasBookmarked
        setBookmarked(page, bookmarkedNow)
        val message = if (bookmarkedNow) "Bookmarked page ${page + 1}" else "Removed bookmark from page ${page + 1}"
        send(
            ReportViewerEffect.ShowMessage(
                text = message,
                actionLabel = "Undo",
                onAction = { setBookmarked(page, !bookmarkedNow) }
            )
        )
    }

    fun removeBookmark(page: Int) {
        setBookmarked(page, false)
    }

    private fun setBookmarked(page: Int, bookmarked: Boolean) {
        // The collection is computed from the current value and then both published and persisted.
        // The store therefore always receives exactly what the UI shows.
        val updated = if (bookmarked) _uiState.value.bookmarks + page else _uiState.value.bookmarks - page
        _uiState.update { it.copy(bookmarks = updated) }
        bookmarkStore.saveBookmarks(updated)
    }

    // ---- reading mode ------------------------------------------------------------------------

    fun setReadingMode(enabled: Boolean) {
        _uiState.update { it.copy(isReadingMode = enabled) }
    }

    /**
     * This goes through setReadingMode, so both entry points share one update path.
     */
    fun toggleReadingMode() = setReadingMode(!_uiState.value.isReadingMode)

    // ---- theme -------------------------------------------------------------------------------

    /** Flips showing cosmic (dark) vs plain white (light) just for the viewer. */
    fun toggleCosmicMode() {
        // This only changes viewer state and does not write the app-wide ThemePreference.
        _uiState.update { it.copy(isCosmicMode = !it.isCosmicMode) }
    }

    // ---- bottom sheets -----------------------------------------------------------------------

    fun openSheet(sheet: ViewerSheet) {
        _uiState.update { it.copy(activeSheet = sheet) }
    }

    /**
     * Setting null means no sheet is shown.
     */
    fun closeSheet() {
        _uiState.update { it.copy(activeSheet = null) }
    }

    // ---- download & share --------------------------------------------------------------------

    fun downloadPdf() {
        // Downloads need the cached file, so nothing happens until the document is Ready.
        if (_uiState.value.loadState !is ReportLoadState.Ready) return
        // The Download sheet opens immediately with Saving. The coroutine then replaces that with
        // Saved(path), or with Failed when the exporter returns null.
        _uiState.update { it.copy(activeSheet = ViewerSheet.Download, download = DownloadState.Saving) }
        viewModelScope.launch {
            val savedPath = exporter.saveToDownloads(repository.cacheFileFor(args.pdfUrl), pdfFileName())
            _uiState.update {
                it.copy(
                    download = if (savedPath != null) DownloadState.Saved(savedPath) else DownloadState.Failed
                )
            }
        }
    }

    fun sharePdf() {
        viewModelScope.launch {
            // Any exception from building the share URI is turned into null, and the user then
            // gets a message instead of a share sheet.
            val uri = runCatching { exporter.shareUri(repository.cacheFileFor(args.pdfUrl), pdfFileName()) }.getOrNull()
            send(uri?.let { ReportViewerEffect.SharePdf(it) }
                ?: ReportViewerEffect.ShowMessage("Couldn't share the report"))
        }
    }

    /**
     * Runs of non-alphanumeric characters become single underscores. For example, " Q3 Sales /
     * Report " becomes "Q3_Sales_Report.pdf", while a title such as "***" reduces to "_", is
     * trimmed to empty and falls back to "report.pdf".
     */
    private fun pdfFileName(): String =
        args.title.trim().replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').ifEmpty { "report" } + ".pdf"

    // ---- effects & lifecycle -----------------------------------------------------------------

    private fun send(effect: ReportViewerEffect) {
        // trySend does not suspend, so plain functions can emit effects. Its result is ignored.
        effectChannel.trySend(effect)
    }

    /**
     * The page source is closed only if loading reached Ready.
     */
    override fun onCleared() {
        (_uiState.value.loadState as? ReportLoadState.Ready)?.source?.close()
    }

    /** [ViewModelProvider.Factory] for a given [ReportViewerArgs]. */
    class Factory(
        private val application: Application,
        private val args: ReportViewerArgs
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not inspected, so this factory always builds a ReportViewerViewModel
            // with the stored args.
            return ReportViewerViewModel(application, args) as T
        }
    }
}
