/*
 * Renders one lazy-list row of report data as a ReportCardItem. Each tap first turns auto-scroll
 * off in the shared state, then passes the item's type and on_tap to handleClick only when both
 * are non-empty.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.ui

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard.composeDashBoard5.model.Data

internal class VedicAstrologyReportItemContent(
    private val items: List<Data>,
    private val autoScrollEnabled: MutableState<Boolean>,
    private val context: Context,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val data = items[index]
        // The lambda is kept across recompositions and rebuilt only when the state, the item or
        // the context changes.
        val onClick = remember(autoScrollEnabled, data, context) {
            {
                autoScrollEnabled.value = false
                if (!data.on_tap.isNullOrEmpty() && !data.type.isNullOrEmpty()) {
                    handleClick(context, data.type, data.on_tap, data.on_tap)
                }
            }
        }
        ReportCardItem(data = data, onClick = onClick)
    }
}
