/*
 * Keeps lazy-list item lambdas as properties of a single object, so each one is created once and
 * the same instance is reused. The four divider lambdas have identical bodies and differ only in
 * name.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds the composable lazy list item lambdas used by the Bazi chart screen.
 */
public object ComposableSingletonsBaziChartActivityKt {
  /**
   * Adds a fixed 28dp of empty space after the last item.
   */
  internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(28.dp))
  }

  internal val dividerAfterPillars: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val dividerAfterDayMaster: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val dividerAfterFiveElements: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val dividerAfterLuckPillars: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }
}
