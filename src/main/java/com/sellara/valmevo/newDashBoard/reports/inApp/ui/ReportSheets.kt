/*
 * Builds the bottom sheets of an in-app PDF report viewer: a three-column page grid, a list of
 * bookmarked pages and a download-status sheet. Each public sheet hands a title, an optional
 * subtitle and a fullHeight flag to the private ReportSheet, then fills its body, drawing pages
 * through PdfPageImage from a shared PdfPageSource. Page selection, bookmark removal and dismissal
 * are passed back to the caller through callbacks, so the sheets themselves hold only the grid
 * scroll position and the bottom-sheet state. Page indexes are zero-based in code and shown
 * one-based, so index 0 is labelled "1".
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DeleteOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource
import com.sellara.valmevo.newDashBoard.reports.inApp.model.DownloadState
import kotlinx.coroutines.launch

/**
 * Body height for full-height sheets, so the lazy grid or list inside has a bounded height to
 * scroll within instead of growing with its content.
 */
private val SHEET_BODY_HEIGHT = 520.dp

// ── Sheets ───────────────────────────────────────────────────────────────────

@Composable
fun PagesSheet(
    source: PdfPageSource,
    currentPage: Int,
    onPageSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Subtitle shows the raw page count, so a 12-page source reads "12 pages".
    ReportSheet(
        title = "Pages",
        subtitle = "${source.pageCount} pages",
        fullHeight = true,
        onDismiss = onDismiss,
    ) {
        // The initial index is read only when the state is first remembered, so the grid opens
        // scrolled to the current page but does not follow later changes to currentPage; with
        // three columns, page index 7 puts the row holding 6, 7 and 8 at the top.
        val gridState = rememberLazyGridState(initialFirstVisibleItemIndex = currentPage)
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // One cell per page index from 0 to pageCount - 1. No key is given, so cells are
            // identified by their position.
            items((0 until source.pageCount).toList()) { index ->
                PageThumbnail(
                    source = source,
                    page = index,
                    isCurrent = index == currentPage,
                    onClick = { onPageSelected(index) },
                )
            }
        }
    }
}

@Composable
internal fun PageThumbnail(
    source: PdfPageSource,
    page: Int,
    isCurrent: Boolean,
    onClick: () -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val shape = RoundedCornerShape(8.dp)
        // The height follows the width through the source's aspect ratio. Clipping comes before
        // the border and the click so both the outline and the ripple keep the rounded corners;
        // only the current page gets the Bookmark-coloured border.
        PdfPageImage(
            source = source,
            pageIndex = page,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(source.aspectRatio)
                .clip(shape)
                .border(2.dp, if (isCurrent) ReportColors.Bookmark else ReportColors.surfaceLine, shape)
                .clickable(onClick = onClick),
            thumbnail = true,
        )
        Text(
            text = "${page + 1}",
            color = ReportColors.surfaceMuted,
            fontFamily = ReportFonts.Medium,
            fontSize = 11.sp,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
}

@Composable
fun BookmarksSheet(
    source: PdfPageSource,
    bookmarks: Set<Int>,
    currentPage: Int,
    onPageSelected: (Int) -> Unit,
    onRemove: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Sorting the set lists bookmarks in page order, and because a Set holds no duplicates, using
    // the page number as the LazyColumn key never produces a clash.
    val sorted = bookmarks.sorted()
    // Subtitle gives 1 → "1 saved page" and 3 → "3 saved pages"; with no bookmarks it is null, and
    // ReportSheet then leaves the subtitle line out.
    ReportSheet(
        title = "Bookmarks",
        subtitle = if (sorted.isEmpty()) null else "${sorted.size} saved page${if (sorted.size > 1) "s" else ""}",
        fullHeight = true,
        onDismiss = onDismiss,
    ) {
        if (sorted.isEmpty()) {
            EmptyBookmarks()
        } else {
            LazyColumn(contentPadding = PaddingValues(horizontal = 12.dp)) {
                items(sorted, key = { it }) { page ->
                    BookmarkRow(
                        source = source,
                        page = page,
                        isCurrent = page == currentPage,
                        onClick = { onPageSelected(page) },
                        onRemove = { onRemove(page) },
                    )
                }
            }
        }
    }
}

@Composable
internal fun BookmarkRow(
    source: PdfPageSource,
    page: Int,
    isCurrent: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    // Modifier order matters: the clip shapes both the optional highlight and the ripple, and the
    // padding comes after clickable so the whole padded row is the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .then(if (isCurrent) Modifier.background(ReportColors.surfaceCard) else Modifier)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PdfPageImage(
            source = source,
            pageIndex = page,
            modifier = Modifier
                .size(width = 48.dp, height = 68.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, ReportColors.surfaceLine, RoundedCornerShape(4.dp)),
            thumbnail = true,
        )
        // weight(1f) takes up the free width, which pushes the delete button to the end of the
        // row.
        Text(
            text = "Page ${page + 1}",
            color = ReportColors.surfaceText,
            fontFamily = ReportFonts.Bold,
            fontSize = 15.sp,
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
        )
        // Only reports the page; the row goes away once the caller removes that page from the
        // bookmark set and recomposes the sheet.
        IconButton(onClick = onRemove) {
            Icon(
                imageVector = Icons.Rounded.DeleteOutline,
                contentDescription = "Remove bookmark",
                tint = ReportColors.accent,
            )
        }
    }
}

@Composable
private fun EmptyBookmarks() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Rounded.Bookmark,
            contentDescription = null,
            tint = ReportColors.surfaceLine,
            modifier = Modifier.size(40.dp),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "No bookmarks yet.\nTap the top-right corner of a page, or use the bookmark button.",
            color = ReportColors.surfaceMuted,
            fontFamily = ReportFonts.Regular,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
    }
}

@Composable
fun DownloadSheet(
    state: DownloadState,
    pageCount: Int,
    onDismiss: () -> Unit,
) {
    // Saved is matched by type because it carries a fileName, and Failed is matched as a single
    // value. Every other DownloadState falls through to the "Preparing PDF" title.
    ReportSheet(
        title = when (state) {
            is DownloadState.Saved -> "Saved to Downloads"
            DownloadState.Failed -> "Couldn't save the PDF"
            else -> "Preparing PDF"
        },
        subtitle = null,
        fullHeight = false,
        onDismiss = onDismiss,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The body's branches use the same grouping as the title, so the heading and the body
            // always describe the same state.
            when (state) {
                is DownloadState.Saved -> {
                    // A determinate bar fixed at 1f shows a full bar once the file is saved.
                    LinearProgressIndicator(
                        progress = { 1f },
                        modifier = Modifier.fillMaxWidth(),
                        color = ReportColors.ok,
                        trackColor = ReportColors.surfaceLine,
                    )
                    // For example, "report.pdf · 8 pages" when fileName is report.pdf and
                    // pageCount is 8.
                    Text(
                        text = "${state.fileName} · $pageCount pages",
                        color = ReportColors.surfaceMuted,
                        fontFamily = ReportFonts.Regular,
                        fontSize = 13.sp,
                    )
                    // Done calls onDismiss directly, not the header's close action, so it skips
                    // the hide animation that the close icon runs first.
                    DoneButton(onDismiss)
                }
                DownloadState.Failed -> {
                    Text(
                        text = "Please try again in a moment.",
                        color = ReportColors.surfaceMuted,
                        fontFamily = ReportFonts.Regular,
                        fontSize = 13.sp,
                    )
                    DoneButton(onDismiss)
                }
                else -> {
                    // With no progress value this bar is indeterminate. This state has no Done
                    // button, so the user can leave only through the close icon or the sheet's own
                    // dismissal.
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = ReportColors.ok,
                        trackColor = ReportColors.surfaceLine,
                    )
                    Text(
                        text = "Saving the $pageCount-page report…",
                        color = ReportColors.surfaceMuted,
                        fontFamily = ReportFonts.Regular,
                        fontSize = 13.sp,
                    )
                }
            }
        }
    }
}

@Composable
private fun DoneButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ReportColors.primaryButton,
            contentColor = Color.White,
        ),
    ) { Text("Done", fontFamily = ReportFonts.Bold, fontSize = 15.sp) }
}

// ── Shared sheet chrome ──────────────────────────────────────────────────────

/**
 * A bottom sheet with a header (title + close) above [content]. [fullHeight]
 * fixes the body to a large height so grids and lists get room to scroll;
 * short sheets wrap their content.
 */
@Composable
private fun ReportSheet(
    title: String,
    subtitle: String?,
    fullHeight: Boolean,
    onDismiss: () -> Unit,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) {
    // Full-height sheets open straight to expanded. Short sheets can still rest partly expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = fullHeight)
    val scope = rememberCoroutineScope()
    // Animate out first, then let the host drop its sheet state.
    val close = remember(scope, sheetState, onDismiss) {
        {
            // invokeOnCompletion runs after hide() returns and also if the coroutine is cancelled,
            // so onDismiss is reached either way.
            scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
            // Makes the lambda return Unit instead of the DisposableHandle from
            // invokeOnCompletion, matching the () -> Unit onClick type.
            Unit
        }
    }
    // Swipe, scrim tap and back already hide the sheet themselves, so these go straight to
    // onDismiss without calling hide() again.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = ReportColors.sheetBackground,
        scrimColor = ReportColors.Scrim,
    ) {
        // Keeps the body above the navigation bar. The fixed height applies only to full-height
        // sheets; short ones wrap their content.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .then(if (fullHeight) Modifier.height(SHEET_BODY_HEIGHT) else Modifier),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, end = 8.dp, top = 0.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = title,
                    color = ReportColors.surfaceText,
                    fontFamily = ReportFonts.Bold,
                    fontSize = 20.sp,
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = close) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Close",
                        tint = ReportColors.surfaceText,
                    )
                }
            }
            // The subtitle line is left out entirely when subtitle is null, which BookmarksSheet
            // relies on when it has no bookmarks.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = ReportColors.surfaceMuted,
                    fontFamily = ReportFonts.Regular,
                    fontSize = 13.sp,
                    modifier = Modifier.padding(start = 18.dp, end = 18.dp, bottom = 8.dp),
                )
            }
            // Content runs in this Column's scope, so callers' children can use column modifiers.
            // The spacer after it adds a bottom gap below every sheet body.
            content()
            Spacer(Modifier.height(16.dp))
        }
    }
}
