package com.sellara.valmevo.newDashBoard.reports.inApp.model

/** State of the "save to Downloads" action. */
sealed interface DownloadState {
    /**
     * Only Saved carries data: the file name.
     */
    data object Idle : DownloadState
    data object Saving : DownloadState
    data class Saved(val fileName: String) : DownloadState
    data object Failed : DownloadState
}
