package com.sellara.valmevo.blog

import androidx.compose.foundation.lazy.LazyListLayoutInfo

/**
 * How far through the article the reader is (0..1): the items above the viewport plus the part of
 * the first visible item scrolled away, over all items.
 */
internal fun readingProgressOf(layoutInfo: LazyListLayoutInfo): Float {
    val total = layoutInfo.totalItemsCount
    val first = layoutInfo.visibleItemsInfo.firstOrNull() ?: return 0f
    if (total <= 0) return 0f
    val scrolledOfFirst = if (first.size > 0) {
        ((layoutInfo.viewportStartOffset - first.offset).toFloat() / first.size).coerceIn(0f, 1f)
    } else {
        0f
    }
    return ((first.index + scrolledOfFirst) / total).coerceIn(0f, 1f)
}
