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
public object `ComposableSingletons$BaziChartActivityKt` {
  /**
   * List item that adds a fixed 28dp vertical gap.
   */
  internal val `lambda$-1019765426`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(28.dp))
  }

  /**
   * This and the three items below each hold their own lambda showing a single BaziDivider.
   */
  internal val `lambda$-578855077`: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val `lambda$468511783`: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val `lambda$-1912092267`: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }

  internal val `lambda$252682272`: @Composable LazyItemScope.() -> Unit = {
    BaziDivider()
  }
}
