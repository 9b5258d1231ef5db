/*
 * Holds two fixed composable lambdas for lazy-list items, each drawing a vertical spacer, one 22
 * dp tall and one 10 dp tall.
 */
package com.sellara.valmevo.newDashBoard.activity.bBirthChartInsights.BirthChartInsights

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsBirthChartInsightsV2Kt {
    /**
     * Kept as object fields so every use shares one lambda instance.
     */
    internal val lambda609967537: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(22.dp))
        }

    internal val lambda941863208: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(10.dp))
        }
}
