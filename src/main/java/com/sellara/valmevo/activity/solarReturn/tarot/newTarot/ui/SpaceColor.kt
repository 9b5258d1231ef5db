package com.sellara.valmevo.activity.solarReturn.tarot.newTarot.ui

import androidx.compose.ui.graphics.Color

/** Colours of the credit-gated tarot screens. */
object SpaceColor {
    val CosmicVioletColor = Color(0xFF8E6CEF)
    val RoseDustColor = Color(0xFFE3A6B4)
    val BlackColor = Color(0xFF000000)
}
