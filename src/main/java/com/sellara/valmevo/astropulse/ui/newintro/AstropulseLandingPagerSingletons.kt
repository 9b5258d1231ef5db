/*
 * Holds one composable lambda that draws a white Close icon; because it is a property of an
 * object, every caller gets the same lambda instance.
 */
package com.sellara.valmevo.astropulse.ui.newintro

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object AstropulseLandingPagerSingletons {
    /**
     * The "Close" content description gives accessibility services text to announce for the icon.
     */
    internal val closeIcon: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Close",
                tint = Color.White,
            )
        }
}
