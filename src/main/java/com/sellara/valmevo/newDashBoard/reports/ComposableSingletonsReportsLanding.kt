/*
 * Holds two lambdas, each created once and reused, that place an empty fixed-height Spacer as a
 * lazy-list item: 40dp at the top, 60dp at the bottom.
 */
package com.sellara.valmevo.newDashBoard.reports

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsReportsLanding {
    /**
     * Needs a LazyItemScope receiver, so it only works as lazy-list item content.
     */
    internal val headerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(40.dp))
    }
    internal val footerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(60.dp))
    }
}
