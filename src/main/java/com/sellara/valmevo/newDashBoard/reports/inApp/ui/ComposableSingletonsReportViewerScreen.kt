package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Shared composable lambdas used by the report viewer screen.
 */
object `ComposableSingletons$ReportViewerScreenKt` {
    /** Snackbar styled with the report colors. */
    internal val reportSnackbar: @Composable (SnackbarData) -> Unit = { data ->
        Snackbar(
            snackbarData = data,
            shape = RoundedCornerShape(8.dp),
            containerColor = ReportColors.Snackbar,
            contentColor = ReportColors.SnackbarText,
            actionColor = ReportColors.SnackbarAction,
        )
    }

    /** Label of the "Try again" button. */
    internal val tryAgainLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Try again",
            fontFamily = ReportFonts.Bold,
        )
    }
}
