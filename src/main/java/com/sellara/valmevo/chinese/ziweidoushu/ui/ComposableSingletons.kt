/*
 * Holds one shared composable lambda, built once and reused, for inserting a fixed gap as an item
 * in a lazy list.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ZiWeiDouShuKt` {
    // Lazy list item that adds 28dp of vertical space.
    val `lambda$-1301102781`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(28.dp))
    }
}
