package com.sellara.valmevo.newDashBoard.reports.inApp.model

/** Which single bottom sheet is open; null = none. */
enum class ViewerSheet { Pages, Saved, Download }
