/*
 * Composes the in-app PDF report viewer around a ReportViewerViewModel. ReportViewerScreen
 * collects the UI state, provides theme colors for the current cosmic mode and shows a spinner, an
 * error with retry, or the reader. ReaderContent owns the book, zoom and snackbar state for a
 * ready document. It reports settled pages back to the ViewModel, collects one-shot effects, and
 * stacks the pager under bars and overlays that swap with reading mode. ReportSheets shows
 * whichever sheet the state names, and shareChooser builds the send intent for a PDF URI.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.reports.inApp.ReportViewerViewModel
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportLoadState
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ReportViewerEffect
import com.sellara.valmevo.newDashBoard.reports.inApp.model.ViewerSheet
import com.sellara.valmevo.theme.LocalCustomThemeColors
import kotlinx.coroutines.launch

/**
 * The in-app PDF report viewer.
 */
@Composable
fun ReportViewerScreen(
    viewModel: ReportViewerViewModel,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collecting the StateFlow here makes every state change recompose this whole branch,
    // including the theme provider below.
    val uiState by viewModel.uiState.collectAsState()

    // Everything under this provider reads colors chosen by reportThemeColors for the current
    // mode, so toggling cosmic mode repaints the loading, error and reader views alike.
    CompositionLocalProvider(LocalCustomThemeColors provides reportThemeColors(uiState.isCosmicMode)) {
        Box(modifier = modifier.fillMaxSize().reportBackground(), contentAlignment = Alignment.TopStart) {
            when (val loadState = uiState.loadState) {
                ReportLoadState.Loading ->
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ReportColors.accent,
                    )
                // Retry calls load on the ViewModel again; the error view carries no detail about
                // what failed.
                ReportLoadState.Error -> LoadError(onRetry = viewModel::load, modifier = Modifier.align(Alignment.Center))
                is ReportLoadState.Ready -> ReaderContent(loadState, viewModel, onBack)
            }
        }
    }
}

@Composable
private fun ReaderContent(
    ready: ReportLoadState.Ready,
    model: ReportViewerViewModel,
    onBack: () -> Unit,
) {
    // The state is collected again here instead of being passed in, so bookmarks, mode and title
    // stay current while ready is the snapshot the caller matched.
    val uiState by model.uiState.collectAsState()
    val source = ready.source
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Keyed on source: a new document gets a fresh BookState at its initialPage, while the same
    // source keeps its current page across recompositions even if initialPage later changes.
    val bookState = remember(source) { BookState(initialPage = ready.initialPage, pageCount = source.pageCount) }
    // Not keyed, so the zoom state survives a document change; the page-change effect below is
    // what brings it back to unzoomed.
    val zoomState = remember { PageZoomState() }
    val snackbarHostState = remember { SnackbarHostState() }

    val readingMode = uiState.isReadingMode

    // Report the settled page to the ViewModel.
    LaunchedEffect(bookState) {
        // snapshotFlow emits the current page on first collection and then each new value, so
        // onPageSettled also hears the starting page, not only later turns.
        snapshotFlow { bookState.currentPage }.collect { page -> model.onPageSettled(page) }
    }

    // A new page always starts zoomed out.
    LaunchedEffect(bookState.currentPage) { zoomState.reset() }

    // One-shot side effects from the ViewModel.
    LaunchedEffect(bookState) {
        // Keyed on bookState, so collection restarts with the book state of a new document.
        // Nothing collects them while Loading or Error is shown.
        model.effects.collect(ReaderEffectCollector(bookState, context, scope, snackbarHostState))
    }

    // Only active in reading mode, where back leaves reading mode instead of the screen; otherwise
    // this handler is disabled and back goes to handlers further out.
    BackHandler(enabled = readingMode) { model.setReadingMode(false) }

    // Top and bottom insets animate between reading mode and the bar layout, e.g. leaving reading
    // mode slides the top padding from 16 dp to 72 dp and the bottom from 16 dp to 92 dp.
    val bookTopInset by animateDpAsState(
        targetValue = if (readingMode) 16.dp else 72.dp,
        label = "bookTop",
    )
    val bookBottomInset by animateDpAsState(
        targetValue = if (readingMode) 16.dp else 92.dp,
        label = "bookBottom",
    )

    // Children of this Box draw in order, so the pager sits underneath and every later overlay,
    // ending with the snackbar host, draws over it.
    Box(modifier = Modifier.fillMaxSize()) {
        BookPager(
            source = source,
            bookState = bookState,
            bookmarks = uiState.bookmarks,
            nightMode = uiState.isCosmicMode,
            zoom = zoomState,
            onToggleBookmark = model::toggleBookmark,
            onToggleReadingMode = model::toggleReadingMode,
            modifier = Modifier.fillMaxSize().padding(top = bookTopInset, bottom = bookBottomInset),
        )

        // Top bar — hidden in reading mode.
        AnimatedVisibility(
            visible = !readingMode,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut(),
        ) {
            // currentPage is zero-based, so the label adds one: page index 0 of a 12-page report
            // reads "Page 1 of 12", and bookmarks are looked up by the same zero-based index.
            ReportTopBar(
                title = uiState.title,
                pageLabel = "Page ${bookState.currentPage + 1} of ${source.pageCount}",
                isBookmarked = bookState.currentPage in uiState.bookmarks,
                isCosmicMode = uiState.isCosmicMode,
                onBack = onBack,
                onToggleBookmark = { model.toggleBookmark(bookState.currentPage) },
                onToggleCosmicMode = model::toggleCosmicMode,
                onReadingMode = { model.setReadingMode(true) },
                onShare = model::sharePdf,
            )
        }

        // Bottom bar — inset 16 dp from the sides and the bottom.
        AnimatedVisibility(
            visible = !readingMode,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            // The badge count is the size of the bookmark collection, so it counts distinct
            // entries in it, not taps.
            ReportBottomBar(
                bookmarkCount = uiState.bookmarks.size,
                onPages = { model.openSheet(ViewerSheet.Pages) },
                onSaved = { model.openSheet(ViewerSheet.Saved) },
                onDownload = model::downloadPdf,
            )
        }

        // Anchored at the bottom end, 16 dp from the side and 86 dp from the bottom, and faded in
        // and out with the bars.
        AnimatedVisibility(
            visible = !readingMode,
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 86.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Clicking the avatar does nothing.
            AstrologerAvatar(cosmic = uiState.isCosmicMode, onClick = {})
        }

        // Reading-mode exit affordance.
        AnimatedVisibility(
            visible = readingMode,
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 8.dp, end = 12.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Does the same as the back handler: it sets reading mode to false rather than
            // toggling it.
            ExitReadingButton(onClick = { model.setReadingMode(false) })
        }

        // Zoom readout — only while a page is enlarged.
        AnimatedVisibility(
            visible = zoomState.isZoomed,
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 80.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Only shown while the page is zoomed, and scale is read on each recomposition, so the
            // readout follows pinch changes.
            ZoomBadge(scale = zoomState.scale)
        }

        // The bottom padding jumps between 160 dp with the bars and 24 dp in reading mode; unlike
        // the book insets it is not animated.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier =
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 12.dp)
                    .padding(bottom = if (readingMode) 24.dp else 160.dp),
            snackbar = { data ->
                Snackbar(
                    snackbarData = data,
                    shape = RoundedCornerShape(8.dp),
                    containerColor = ReportColors.Snackbar,
                    contentColor = ReportColors.surfaceText,
                )
            },
        )
    }

    // Placed after the Box, so sheets are composed outside the overlay stack and appear only when
    // activeSheet is not null.
    ReportSheets(activeSheet = uiState.activeSheet, bookState = bookState, model = model)
}

@Composable
private fun ReportSheets(
    activeSheet: ViewerSheet?,
    bookState: BookState,
    model: ReportViewerViewModel,
) {
    val uiState by model.uiState.collectAsState()
    // The load state is re-read here; if it is no longer Ready, no sheet is shown at all.
    val source = (uiState.loadState as? ReportLoadState.Ready)?.source ?: return

    // Closing the sheet before jumping means the sheet is gone from state by the time the book
    // moves to the chosen page.
    fun jump(page: Int) {
        model.closeSheet()
        bookState.jumpTo(page)
    }

    when (activeSheet) {
        ViewerSheet.Pages ->
            PagesSheet(
                source = source,
                currentPage = bookState.currentPage,
                onPageSelected = ::jump,
                onDismiss = { model.closeSheet() },
            )
        ViewerSheet.Saved ->
            BookmarksSheet(
                source = source,
                bookmarks = uiState.bookmarks,
                currentPage = bookState.currentPage,
                onPageSelected = ::jump,
                onRemove = model::removeBookmark,
                onDismiss = { model.closeSheet() },
            )
        // The download sheet renders uiState.download with the page count; dismissing it only
        // closes the sheet.
        ViewerSheet.Download ->
            DownloadSheet(
                state = uiState.download,
                pageCount = source.pageCount,
                onDismiss = { model.closeSheet() },
            )
        // A null sheet composes nothing.
        null -> Unit
    }
}

@Composable
private fun ExitReadingButton(onClick: () -> Unit) {
    // Clipping before the background and clickable gives a round dark fill and a round touch
    // ripple; the click label and button role describe the control to accessibility services.
    Box(
        modifier =
            Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(ReportColors.OverlayDark)
                .clickable(
                    onClickLabel = "Exit reading mode",
                    role = Role.Button,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Exit reading mode",
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
    }
}

@Composable
private fun ZoomBadge(scale: Float) {
    // One decimal place, e.g. a scale of 2.0 reads "2.0× · double-tap to reset"; String.format
    // uses the default locale, so the decimal separator follows the device language.
    Text(
        text = "%.1f".format(scale) + "\u00d7 \u00b7 double-tap to reset",
        modifier = Modifier
            .background(ReportColors.OverlayDark, RoundedCornerShape(8.dp))
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = 12.sp,
        fontFamily = ReportFonts.Medium,
    )
}

@Composable
private fun LoadError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier, which centers the column, comes first, then 24 dp of padding around
    // the message and button.
    Column(modifier = modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "Couldn't load the report",
            color = ReportColors.surfaceText,
            fontSize = 16.sp,
            fontFamily = ReportFonts.Regular,
        )
        Button(
            onClick = onRetry,
            modifier = Modifier.padding(top = 16.dp),
            shape = RoundedCornerShape(8.dp),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor = ReportColors.primaryButton,
                    contentColor = Color.White,
                ),
        ) {
            Text(text = "Retry", fontFamily = ReportFonts.Medium)
        }
    }
}

/**
 * Builds an ACTION_SEND intent typed application/pdf with the effect's URI as the stream extra and
 * a read-URI grant flag so the receiving app may open it. It is wrapped in a chooser with no
 * title.
 */
internal fun shareChooser(effect: ReportViewerEffect.SharePdf): Intent {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, effect.uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    return Intent.createChooser(intent, null)
}
