/*
 * Holds two Compose lambdas, each drawing a 16 dp wide horizontal Spacer for use as a gap inside a
 * lazy list item.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsGlobalTransitComponentsKt {
    /**
     * Stored as object fields so callers reuse one lambda instance.
     */
    internal val lambda_349704164: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.width(16.dp)
        )
    }

    internal val lambda_53600539: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.width(16.dp)
        )
    }
}
