/*
 * Draws the career tab's one-line label by comparing a shared selected-tab string with the literal
 * CAREER. TaroThreeCardsSelectCareerTab writes that same MutableState, so a tap there recolours
 * this label on the next recomposition.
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

/* Label of the CAREER tab, drawn black while the tab is selected. */
internal class TaroThreeCardsCareerTabText(
    private val dynamicColors: CustomThemeColors,
    private val selectedTab: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        // The comparison is exact and case-sensitive, so any other value, including lower-case
        // "career" or an empty string, falls back to the theme text colour. A long translated
        // label is cut to one line with an ellipsis.
        Text(
            text = stringResource(R.string.career),
            color = if (selectedTab.value == "CAREER") Color.Black else dynamicColors.textColor,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.josefbold)),
            letterSpacing = 0.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
