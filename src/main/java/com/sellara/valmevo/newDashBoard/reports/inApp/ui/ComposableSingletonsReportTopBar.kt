package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by the report top bar.
 */
object `ComposableSingletons$ReportTopBarKt` {
    /** Overflow menu icon. */
    internal val overflowMenuIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.MoreVert,
            contentDescription = "More options",
            tint = ReportColors.surfaceText,
        )
    }
}
