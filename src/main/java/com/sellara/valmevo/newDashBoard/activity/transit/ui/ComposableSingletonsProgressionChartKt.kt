/*
 * Holds one lazy-list item lambda, kept as a single shared value, that adds a 24 dp vertical gap
 * between items.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsProgressionChartKt {
  /**
   * This is the same height as the third spacer in the global transit holder.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

}
