/*
 * Holds one lazy-list item lambda, kept as a single shared value, that adds a 30 dp vertical gap
 * between items.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPersonalTransitKt {
  /**
   * This is the same height as the first spacer in the second personal transit holder.
   */
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(30.dp))
  }

}
