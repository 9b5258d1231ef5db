/*
 * Holds one shared composable lambda that draws the word Continue as centered white 16 sp text in
 * the josefbold font, for a Row-scoped slot such as a button's content.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.sellara.valmevo.R

object `ComposableSingletons$TaroDailyCardsKt` {
    /**
     * The text is a fixed literal rather than a string resource, so it stays English in every
     * locale.
     */
    internal val lambda_1: @Composable (RowScope.() -> Unit) = { Text(text = "Continue", color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Companion.Center) }
}
