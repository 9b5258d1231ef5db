/*
 * Holds the fallback color set, the composition locals that carry theme colors down the UI tree,
 * and a mapping from TalkPalette into TalkColors.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

import com.valmevo.talk.TalkPalette

val DefaultColors = TalkColors(
    paper = Color(0xFFF7F1E8),
    ink = Color(0xFF1A1A1A),
    ink2 = Color(0xFF4A4540),
    ink3 = Color(0xFF6E6862),
    rule = Color(0xFFE5DED2),
    accent = Color(0xFF3A2A1F),
    accentSoft = Color(0xFF5A4838),
    ok = Color(0xFF2F4F3A),
    warn = Color(0xFF8C5A1F),
    error = Color(0xFFB42727),
)

/**
 * Readers get DefaultColors when no provider sits above them.
 */
val LocalTalkColors = staticCompositionLocalOf { DefaultColors }

/**
 * Copies each of the ten palette fields into the same-named TalkColors field.
 */
fun TalkPalette.toColors(): TalkColors = TalkColors(
    paper = paper, ink = ink, ink2 = ink2, ink3 = ink3,
    rule = rule, accent = accent, accentSoft = accentSoft,
    ok = ok, warn = warn, error = error,
)

/**
 * Has no default: reading it where no provider sits above throws IllegalStateException.
 */
val LocalCustomThemeColors = staticCompositionLocalOf<CustomThemeColors> {
    error("No CustomThemeColors provided")
}
