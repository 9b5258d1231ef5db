/*
 * Wraps PopupContent in a full-width card with 10dp rounded corners and a 1dp border, passing the
 * theme colors and popup flag straight through.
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

@Composable
internal fun PopupSurface(dynamicColors: CustomThemeColors, showPopup: MutableState<Boolean>) {
    // The modifier's clip and background come before Surface's own color, so backgroundColor shows
    // only where cardBackgroundColor is not opaque; the border uses the same 10dp shape.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(dynamicColors.backgroundColor)
            .border(1.dp, dynamicColors.borderColor, RoundedCornerShape(10.dp)),
        shape = RoundedCornerShape(10.dp),
        color = dynamicColors.cardBackgroundColor
    ) {
        PopupContent(dynamicColors = dynamicColors, showPopup = showPopup)
    }
}
