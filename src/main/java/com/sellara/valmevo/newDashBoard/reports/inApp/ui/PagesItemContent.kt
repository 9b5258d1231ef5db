package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource

// Thumbnail for the page at the given grid index; marked selected when it is the current page.
internal fun pagesItemContent(
    items: List<Int>,
    source: PdfPageSource,
    currentPage: Int,
    onPageSelected: (Int) -> Unit,
): @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    val page = items[index]
    PageThumbnail(
        source,
        page,
        page == currentPage,
        remember(onPageSelected, page) { PageSelectAction(onPageSelected, page) },
    )
}
