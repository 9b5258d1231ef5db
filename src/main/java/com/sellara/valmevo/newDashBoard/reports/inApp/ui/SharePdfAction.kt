/*
 * Adapts viewModel.sharePdf into a no-argument function value usable as a () -> Unit callback.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import com.sellara.valmevo.newDashBoard.reports.inApp.ReportViewerViewModel

internal class SharePdfAction(private val viewModel: ReportViewerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sharePdf()
    }
}
