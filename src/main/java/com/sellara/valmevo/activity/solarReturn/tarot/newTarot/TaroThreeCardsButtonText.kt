/*
 * Draws a single bold 18sp label and picks its tint from a Boolean State read during composition,
 * so flipping that State redraws the label in the new colour.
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

/* Label of the show-prediction button, dimmed while the button is disabled. */
internal class TaroThreeCardsButtonText(
    private val isButtonEnabled: State<Boolean>
) {

    @Composable
    operator fun invoke(
        rowScope: RowScope
    ) {
        // Reading isButtonEnabled.value here subscribes this composable to the state. When it is
        // false, the label is drawn white at alpha 0.2, so it shows at one fifth of full opacity.
        Text(
            text = stringResource(R.string.show_my_tarot_prediction),
            color = if (isButtonEnabled.value) Color.White else Color.White.copy(alpha = 0.2f),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.josefbold))
        )
    }
}
