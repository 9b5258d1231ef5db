/*
 * Stores one parameterless composable lambda that renders TransitHostScreen as content.
 */
package com.sellara.valmevo.newDashBoard.activity.transit.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTransitHostKt {
  internal val lambda1: @Composable () -> Unit = {
    TransitHostScreen()
  }

}
