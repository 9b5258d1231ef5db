package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.sellara.valmevo.festiveTasks.model.StarStoryPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Tap on the left half goes to the previous story page, tap on the right half to the next one
class StarStoryPagerTapHandler(
    private val pagerState: PagerState,
    private val pages: List<StarStoryPage>,
    private val scope: CoroutineScope
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset ->
            val width = size.width
            // A tap exactly at the midpoint counts as the right half and moves forward.
            val nextPage = if (offset.x < width / 2f) pagerState.currentPage - 1 else pagerState.currentPage + 1
            // Taps past the first or last page, or on an empty list, do nothing.
            if (nextPage in pages.indices) {
                // Launched in the given scope because the tap callback cannot suspend.
                scope.launch { pagerState.animateScrollToPage(nextPage) }
            }
        }
    }
}
