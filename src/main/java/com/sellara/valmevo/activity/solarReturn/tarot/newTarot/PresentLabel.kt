/*
 * Composable label for the present tab that shows the localized present string in bold, drawn
 * black when the shared time-frame state reads PRESENT and in the theme text color otherwise. The
 * check goes through TaroNineCards.readSelectedTimeFrame on the same MutableState that
 * SelectPresentTimeFrame writes, so the highlight follows that selection.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

internal class PresentLabel(
    private val dynamicColors: CustomThemeColors,
    private val selectedTimeFrame: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With maxLines 1 and Ellipsis overflow, a long translation stays on one line and is cut
        // with an ellipsis rather than wrapping.
        Text(
            text = stringResource(id = R.string.present),
            color = if (TaroNineCards.readSelectedTimeFrame(selectedTimeFrame = selectedTimeFrame) == "PRESENT") Color.Black else dynamicColors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            letterSpacing = 0.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
