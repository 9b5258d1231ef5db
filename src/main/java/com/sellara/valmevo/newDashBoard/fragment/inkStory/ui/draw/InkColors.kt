package com.sellara.valmevo.newDashBoard.fragment.inkStory.ui.draw

import androidx.compose.ui.graphics.Color

/**
 * Palette for the ink story draw layer.
 */
internal object InkColors {
    /**
     * All entries are fully opaque; fading comes from the alpha passed at each draw call.
     */
    val Paper = Color(0xFFEEEBE4)
    val Ink = Color(0xFF262626)
    val Text = Color(0xFF1F1F1F)
    val TextSoft = Color(0xFF5A5A5A)
    val TextFaint = Color(0xFF9A968E)
    val Seal = Color(0xFFC8443A)
    val Teal = Color(0xFF5FA3A8)
    val Gold = Color(0xFFE0B04A)
    val Sun = Color(0xFFF2C14E)
    val Skin = Color(0xFFF3F0E9)
    val Body = Color(0xFF9A9A9A)
    val Green = Color(0xFF2F8A57)
}
