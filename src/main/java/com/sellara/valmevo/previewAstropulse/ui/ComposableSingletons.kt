/*
 * Keeps the preview screen's close icon as one composable lambda stored on an object, so each use
 * draws the same Material close glyph at 24 dp in white.
 */
package com.sellara.valmevo.previewAstropulse.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Because the lambda is a val on an object, every caller gets the same function instance.
 */
internal object ComposableSingletons {
    // White close icon used by the preview screen's close button.
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close preview",
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
    }
}
