package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Sizes of the tarot screens scaled to the screen: a 360dp wide screen is factor 1, wider screens
 * grow the sizes (at most 1.4 times), narrower ones shrink them (at least 0.85 times).
 */
class TarotTokenScale(val factor: Float) {
    fun size(value: Dp): Dp = value * factor
    fun sp(value: TextUnit): TextUnit = value * factor

    val cardWidth: Dp get() = size(86.dp)
    val cardHeight: Dp get() = size(140.dp)
    val tarotCardGap: Dp get() = size(10.dp)
    val drawerBounce: Dp get() = size(6.dp)
    val drawerShift: Dp get() = size(12.dp)
    val bottomSpread: Dp get() = size(18.dp)
}

@Composable
fun rememberTarotTokenScale(): TarotTokenScale {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return remember(widthDp) { TarotTokenScale((widthDp / 360f).coerceIn(0.85f, 1.4f)) }
}
