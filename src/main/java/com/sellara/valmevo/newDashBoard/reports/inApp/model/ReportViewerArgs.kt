package com.sellara.valmevo.newDashBoard.reports.inApp.model

/** Arguments to open the in-app viewer. */
data class ReportViewerArgs(
    val pdfUrl: String,
    val title: String,
)
