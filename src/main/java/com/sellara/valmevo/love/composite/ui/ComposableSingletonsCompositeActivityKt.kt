/*
 * Keeps one shared composable lambda adding 48 dp of empty height in a lazy list, handed out
 * through a getter.
 */
package com.sellara.valmevo.love.composite.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$CompositeActivityKt` {

  // Bottom spacer item for the composite result list
  private val `lambda$1021529765`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(48.dp))
  }

  /**
   * Returns the stored lambda rather than a new one.
   */
  internal fun `getLambda$1021529765`(): @Composable LazyItemScope.() -> Unit = `lambda$1021529765`
}
