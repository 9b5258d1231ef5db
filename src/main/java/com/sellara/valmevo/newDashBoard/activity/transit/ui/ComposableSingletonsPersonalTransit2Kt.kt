/*
 * Holds two lazy-list item lambdas, each kept as one shared value: a 30 dp vertical gap and a
 * full-width 200 dp empty box.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPersonalTransit2Kt {
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(30.dp))
  }

  /**
   * The box has no content or background, so it draws nothing and only reserves a 200 dp tall band
   * of space.
   */
  internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth().height(200.dp))
  }

}
