/*
 * Forwards each Int a collected flow emits to viewModel.onPageSettled, one call per value, in
 * emission order.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import com.sellara.valmevo.newDashBoard.reports.inApp.ReportViewerViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class PageSettledCollector(
    private val viewModel: ReportViewerViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.onPageSettled(value)
    }
}
