/*
 * Holds composable lambdas for the tarot screen: lambda_2 wraps lambda_1, which draws TaroScreen,
 * inside ValmeVoTheme, and lambda_3 supplies a spacer item for a lazy list.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sellara.valmevo.theme.ValmeVoTheme

object `ComposableSingletons$TaroScreenKt` {
    internal val lambda_1: @Composable () -> Unit = { TaroScreen() }
    /**
     * lambda_1 is read only when this lambda runs, so TaroScreen is always composed inside the
     * theme with two true flags and the given color.
     */
    internal val lambda_2: @Composable () -> Unit = { ValmeVoTheme(true, true, Color(0xFF1F002B), lambda_1) }
    /**
     * Emits a 14 dp tall empty item that separates entries in a lazy list.
     */
    internal val lambda_3: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(14.dp)) }
}
