/*
 * Composable content for a button row that shows the localized show-my-tarot-prediction text in
 * bold white. It reads the enabled flag through TaroNineCards.readButtonEnabled and, when that is
 * false, draws the text at 0.2 alpha so it looks dimmed. It changes only the text color and does
 * not itself enable or disable a button.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R

internal class ShowPredictionButtonText(
    private val isButtonEnabled: State<Boolean>,
) : @Composable (RowScope.() -> Unit) {
    @Composable
    override fun invoke(button: RowScope) {
        Text(
            text = stringResource(id = R.string.show_my_tarot_prediction),
            color = if (TaroNineCards.readButtonEnabled(isButtonEnabled = isButtonEnabled)) Color.White else Color.White.copy(alpha = 0.2f),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
