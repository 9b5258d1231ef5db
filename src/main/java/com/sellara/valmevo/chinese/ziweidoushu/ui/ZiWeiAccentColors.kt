/*
 * Fixed color constants for chart accents, each with full alpha in its leading FF byte. Strong
 * tones are set beside pale "Wash" tints for backgrounds.
 */
package com.sellara.valmevo.chinese.ziweidoushu.ui

import androidx.compose.ui.graphics.Color

internal object ZiWeiAccentColors {
    val AgePill: Color = Color(0xFF111827)
    val Purple: Color = Color(0xFF5B3A8E)
    val PurpleWash: Color = Color(0xFFF1EBF9)
    val Gold: Color = Color(0xFFA9762F)
    val GoldLight: Color = Color(0xFFE4C68B)
    val GoldWash: Color = Color(0xFFFBF1DC)
    /**
     * Lu and Ji each have a matching wash, but Ke has none here.
     */
    val Lu: Color = Color(0xFF3F7D4F)
    val LuWash: Color = Color(0xFFE9F3EA)
    val Ke: Color = Color(0xFF2F6690)
    val Ji: Color = Color(0xFFB23B3B)
    val JiWash: Color = Color(0xFFFBEBEA)
}
