/*
 * Draws the 58 dp left-arrow icon for moving to the previous card, tinted with the text color when
 * a previous card exists.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.R
import com.sellara.valmevo.theme.CustomThemeColors

@Composable
fun PreviousCardIcon(currentIndex: Int, dynamicColors: CustomThemeColors) {
    Icon(
        painter = painterResource(id = R.drawable.arrow_left),
        contentDescription = "Previous Card",
        modifier = Modifier.size(58.dp),
        tint = if (currentIndex > 0) {
            dynamicColors.textColor
        } else {
            dynamicColors.backgroundColor
        }
    )
}
