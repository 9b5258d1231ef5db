package com.sellara.valmevo.newDashBoard.fragment.dashBoard.composeDashBoard

/**
 * Fills the no-argument action type while performing no work when invoked.
 */
object ReportCardItemClickAction : () -> Unit {
    // Intentionally does nothing
    override fun invoke() {
    }

}
