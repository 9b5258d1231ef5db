/*
 * Keeps three composable lambdas as object fields so callers reuse one instance each: a localized
 * button label and two empty slots for a tab row.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TabPosition
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

object `ComposableSingletons$TaroNineCardsKt` {
    /**
     * Looks up continue_string with stringResource, so the label follows the current locale; the
     * RowScope receiver fits a button's content slot.
     */
    internal val continueButtonLabel: @Composable (RowScope.() -> Unit) = {
Text(text = stringResource(R.string.continue_string), color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Companion.Center)
}
    /**
     * Ignores the tab positions it receives, so the tab row shows no selection indicator.
     */
    internal val emptyTabIndicator: @Composable (List<TabPosition>) -> Unit = { }
    /**
     * Draws nothing, so the tab row gets no divider line.
     */
    internal val emptyTabDivider: @Composable () -> Unit = {  }
}
