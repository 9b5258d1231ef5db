/*
 * Draws the text label for a button inside a row; the label's colour depends on the enabled flag
 * held in a shared MutableState.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

internal class TaroDailyCardsButtonLabel(
    private val isButtonEnabled: MutableState<Boolean>
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.show_my_tarot_prediction),
            color = if (getButtonEnabled(isButtonEnabled)) Color.White else Color.White.copy(alpha = 0.2f),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
