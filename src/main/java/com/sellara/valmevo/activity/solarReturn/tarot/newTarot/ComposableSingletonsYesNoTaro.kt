/*
 * Stores one composable label lambda: centered white 16 sp josefbold text reading Continue, placed
 * in a Row-scoped slot such as a button.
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

object `ComposableSingletons$YesNoTaroKt` {
    /**
     * Uses a hard-coded English string instead of a resource, so it is not translated.
     */
    internal val lambda_1: @Composable (RowScope.() -> Unit) = { Text(text = "Continue", color = Color.White, fontSize = 16.sp, fontFamily = FontFamily(Font(R.font.josefbold)), textAlign = TextAlign.Companion.Center) }
}
