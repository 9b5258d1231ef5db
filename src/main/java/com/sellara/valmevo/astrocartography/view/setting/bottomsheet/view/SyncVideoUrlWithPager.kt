/*
 * Copies the first string of the triple at the pager's current page into the URL state.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.util.Log
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

fun syncVideoUrlWithPager(
    data: List<Triple<String, String, String>>,
    pagerState: PagerState,
    videoUrl: MutableState<String>
) {
    // If the current page has no entry in the list, the lookup throws; the error is only logged
    // and the URL stays unchanged.
    try {
        val newUrl = data[pagerState.currentPage].first
        if (videoUrl.value != newUrl) {
            videoUrl.value = newUrl
        }
    } catch (e: Exception) {
        Log.e("ACGIntroLayout", "Error changing media: ${e.localizedMessage}")
    }
}
