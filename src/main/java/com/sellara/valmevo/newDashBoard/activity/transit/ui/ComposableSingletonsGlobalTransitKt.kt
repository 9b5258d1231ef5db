/*
 * Holds three spacer items for a lazy list, each stored once as a shared lambda value. They differ
 * only in their vertical gap: 28, 40 and 24 dp.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsGlobalTransitKt {
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(28.dp))
  }

  /**
   * The 40 dp gap is the tallest of the three spacers here.
   */
  internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(40.dp))
  }

  internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }

}
