/*
 * Holds a strong accent color and a pale background color for each of five elements, all as fully
 * opaque ARGB values.
 */
package com.sellara.valmevo.chinese.bazi.ui

import androidx.compose.ui.graphics.Color

private object BaziAccentColors {
    val Wood = Color(0xFF3F8A5B)
    val WoodBackground = Color(0xFFE9F3EC)
    val Fire = Color(0xFFC8503C)
    val FireBackground = Color(0xFFFBEAE6)
    val Earth = Color(0xFFB8892F)
    val EarthBackground = Color(0xFFF9F1DF)
    val Metal = Color(0xFF75797F)
    val MetalBackground = Color(0xFFEEEEEE)
    val Water = Color(0xFF3865B3)
    val WaterBackground = Color(0xFFE8EEFA)
}
