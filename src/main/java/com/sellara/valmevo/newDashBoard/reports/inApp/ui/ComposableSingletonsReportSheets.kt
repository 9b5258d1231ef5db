package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared composable lambdas used by the report sheets.
 */
object `ComposableSingletons$ReportSheetsKt` {
    /** Label of the sheet's "Done" button. */
    internal val doneLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Done",
            fontSize = 15.sp,
            fontFamily = ReportFonts.Bold,
        )
    }

    /** Close icon of the sheet. */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Close",
            tint = ReportColors.surfaceText,
        )
    }

    /** Icon for removing a bookmark. */
    internal val removeBookmarkIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Remove bookmark",
            modifier = Modifier.size(20.dp),
            tint = ReportColors.surfaceMuted,
        )
    }
}
