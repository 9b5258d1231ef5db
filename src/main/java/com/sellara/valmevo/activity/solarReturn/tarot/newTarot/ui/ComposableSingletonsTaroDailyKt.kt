/*
 * Supplies reusable composable lambdas for a fourth screen. lambda$399634367 applies ValmeVoTheme
 * to lambda$1097609536. That lambda's full-size Scaffold has zero content window insets and passes
 * its inner padding to TaroDailyCardsFlowScreen through lambda$855755023. The rest are two white
 * back icons, an info icon at 85% alpha, and a spacer meant to be an item of a lazy list.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.theme.ValmeVoTheme

/**
 * lambda$1890235992 runs with a LazyItemScope receiver, so it can only be used as the content of a
 * lazy list item. There it takes 60dp of height as an ordinary item and scrolls with the other
 * items. Like any lazy item, it is composed only while it falls within the visible range.
 */
object `ComposableSingletons$TaroDailyKt` {

    //region lambda$855755023
    internal val `lambda$855755023`: @Composable (PaddingValues) -> Unit = { innerPadding ->
        TaroDailyCardsFlowScreen(modifier = Modifier.padding(paddingValues = innerPadding))
    }
    //endregion

    //region lambda$1097609536
    internal val `lambda$1097609536`: @Composable () -> Unit = {
        Scaffold(
            modifier = Modifier.Companion.fillMaxSize(),
            contentWindowInsets = WindowInsets(left = 0.dp),
            content = `lambda$855755023`
        )
    }
    //endregion

    //region lambda$399634367
    internal val `lambda$399634367`: @Composable () -> Unit = {
        ValmeVoTheme(content = `lambda$1097609536`)
    }
    //endregion

    //region lambda$_990179064
    internal val `lambda$_990179064`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$_1141546140
    internal val `lambda$_1141546140`: @Composable () -> Unit = {
        Icon(Icons.Outlined.Info, contentDescription = "Info", tint = Color.White.copy(alpha = 0.85f))
    }
    //endregion

    //region lambda$1678929412
    internal val `lambda$1678929412`: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Back", tint = Color.White)
    }
    //endregion

    //region lambda$1890235992
    internal val `lambda$1890235992`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.Companion.height(60.dp))
    }
    //endregion

}
