/*
 * Keeps two spacer lambdas that lazy lists can use as items to add vertical gaps, one 36 dp tall
 * and one 16 dp tall.
 */
package com.sellara.valmevo.features.coupled.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCoupledScreensKt {
    /**
     * The LazyItemScope receiver means this must run as item content inside a lazy list.
     */
    internal val `lambda$591541454`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(36.dp)
        )
    }

    /**
     * This is the smaller 16 dp gap.
     */
    internal val `lambda$-779437448`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(16.dp)
        )
    }
}
