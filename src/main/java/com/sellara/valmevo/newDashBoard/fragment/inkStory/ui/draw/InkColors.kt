/*
 * Fixed ARGB colors that the ink story drawing helpers read by name; for example, the header draws
 * its title in text and its subtitle in textSoft.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.graphics.Color

/**
 * Palette for the ink story draw layer.
 */
internal object InkColors {
    val paper = Color(0xFFEEEBE4)
    val ink = Color(0xFF262626)
    val text = Color(0xFF1F1F1F)
    val textSoft = Color(0xFF5A5A5A)
    val textFaint = Color(0xFF9A968E)
    val seal = Color(0xFFC8443A)
    val teal = Color(0xFF5FA3A8)
    val gold = Color(0xFFE0B04A)
    val sun = Color(0xFFF2C14E)
    val skin = Color(0xFFF3F0E9)
    val body = Color(0xFF9A9A9A)
    val green = Color(0xFF2F8A57)
}
