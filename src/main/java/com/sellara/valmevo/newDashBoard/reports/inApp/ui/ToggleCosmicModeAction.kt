/*
 * Adapts viewModel.toggleCosmicMode into a no-argument function value usable as a () -> Unit
 * callback.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import com.sellara.valmevo.newDashBoard.reports.inApp.ReportViewerViewModel

internal class ToggleCosmicModeAction(private val viewModel: ReportViewerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.toggleCosmicMode()
    }
}
