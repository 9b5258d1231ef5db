/*
 * Lazy-list item renderer that draws the entry at an index as a ReportCardItem, whose click runs
 * ReportClickAction.
 */
package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sellara.valmevo.model.dashBoardModel.Data

class ReportItemContent(private val items:List<Any>,private val context:Context){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // An entry that isn't Data throws ClassCastException here; otherwise item is smart-cast to
        // Data from here on.
        item as Data
        ReportCardItem(item = item, onClick = ReportClickAction(item, context))
    }
}
