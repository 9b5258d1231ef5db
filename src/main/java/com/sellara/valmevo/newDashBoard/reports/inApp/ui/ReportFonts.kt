/*
 * Wraps three bundled font resources as single-font families; the dock's badge uses Bold and its
 * labels use Medium.
 */
package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.sellara.valmevo.R

/** The report viewer's own font families. */
object ReportFonts {
    val Regular = FontFamily(Font(R.font.josefregular))
    val Medium = FontFamily(Font(R.font.josemedium))
    val Bold = FontFamily(Font(R.font.josefbold))
}
