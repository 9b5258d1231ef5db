/*
 * Adapts a span function keyed by page number to the grid's index-based form: index 2 of items [4,
 * 7, 9] passes page 9.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class PagesItemSpan(
    private val span: (LazyGridItemSpanScope, Int) -> GridItemSpan,
    private val items: List<Int>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span(scope, items[index])
}
