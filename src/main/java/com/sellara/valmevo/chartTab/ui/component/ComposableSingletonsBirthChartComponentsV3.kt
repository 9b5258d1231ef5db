/*
 * Holds four identical composable lambdas, each drawing an empty 8 dp wide Spacer inside a lazy
 * list item scope; because they are vals of a single object, each lambda instance is created once
 * and shared by every caller.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsBirthChartComponentsV3 {
  // Horizontal gap between items in the chart rows
  internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }

  /**
   * Same 8 dp gap as lambda1; all four vals are interchangeable in what they draw.
   */
  internal val lambda2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }

  internal val lambda3: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }

  internal val lambda4: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(8.dp))
  }
}
