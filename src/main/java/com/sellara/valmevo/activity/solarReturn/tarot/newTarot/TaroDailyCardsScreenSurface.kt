/*
 * Builds the rounded, bordered surface for a popup, with its colours taken from CustomThemeColors.
 * The surface's content is a TaroDailyCardsPopupContent, which receives the same colours and the
 * showPopup state.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.sellara.valmevo.theme.CustomThemeColors

internal class TaroDailyCardsScreenSurface(
    private val dynamicColors: CustomThemeColors,
    private val showPopup: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(dynamicColors.backgroundColor)
                        .border(
                            width = 1.dp,
                            color = dynamicColors.borderColor,
                            shape = RoundedCornerShape(10.dp)
                        ),
                    shape = RoundedCornerShape(10.dp),
                    color = dynamicColors.cardBackgroundColor,
                    content = TaroDailyCardsPopupContent(dynamicColors, showPopup)
                )
    }
}
