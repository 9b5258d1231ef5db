package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource

// Row for the bookmark at the given list index; marked selected when it is the current page.
internal fun bookmarksItemContent(
    items: List<Int>,
    source: PdfPageSource,
    currentPage: Int,
    onPageSelected: (Int) -> Unit,
    onRemove: (Int) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val page = items[index]
    BookmarkRow(
        source,
        page,
        page == currentPage,
        remember(onPageSelected, page) { BookmarkPageSelectAction(onPageSelected, page) },
        remember(onRemove, page) { BookmarkRemoveAction(onRemove, page) },
    )
}
