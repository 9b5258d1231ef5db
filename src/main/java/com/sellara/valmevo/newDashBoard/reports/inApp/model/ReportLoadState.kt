/*
 * Models the viewer's load as Loading, Error, or Ready, which holds the PdfPageSource and the page
 * to open first.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.model

import com.sellara.valmevo.newDashBoard.reports.inApp.data.PdfPageSource

/** Load state of the viewer. */
sealed interface ReportLoadState {
    data object Loading : ReportLoadState
    data object Error : ReportLoadState
    data class Ready(val source: PdfPageSource, val initialPage: Int) : ReportLoadState
}
