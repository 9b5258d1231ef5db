package com.sellara.valmevo.newDashBoard.reports.inApp.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.sellara.valmevo.theme.CustomThemeColors

/**
 * Colors for the report viewer: roles taken from the general theme plus
 * fixed colors that have no close match there.
 */
class ReportPalette(private val theme: CustomThemeColors) {
    /**
     * Getters rather than stored values, so every read returns the theme's current color.
     */
    val background: Color get() = theme.backgroundColor
    val surface: Color get() = theme.cardBackgroundColor
    val surfaceCard: Color get() = theme.cardBackgroundColor2
    val sheetBackground: Color get() = theme.bottomSheetBackgroundColor
    val surfaceText: Color get() = theme.textColor
    val surfaceMuted: Color get() = theme.textColorLight
    val surfaceLine: Color get() = theme.borderColor
    val primaryButton: Color get() = theme.buttonBackgroundColor
    /**
     * Reads the same theme color as primaryButton, but the two are separate roles.
     */
    val accent: Color get() = theme.buttonBackgroundColor
    val ok: Color get() = theme.buttonGreenBackgroundColor

    /**
     * These fixed colors stay the same whatever the theme.
     */
    val Bookmark: Color = Color(0xFFEF5B5B)
    val PageStackNear: Color = Color(0xFFE0E0E0)
    val PageStackFar: Color = Color(0xFFBDBDBD)
    val Scrim: Color = Color(0x8C0A0503)
    val OverlayDark: Color = Color(0x66000000)
    val Snackbar: Color = Color(0xFF2B2321)
    val SnackbarText: Color = Color(0xFFF5EAD8)
    val SnackbarAction: Color = Color(0xFFFDD23F)
    val Online: Color = Color(0xFF3CCF6E)

    // Pattern tint depends on whether the themed background is light or dark.
    val pattern: Color
        get() = if (theme.backgroundColor.luminance() > 0.5f) {
            // Luminance above 0.5 counts as light; exactly 0.5 takes the dark-background tint.
            Color(0x617D6FC4)
        } else {
            Color(0x29B7ACF5)
        }
}
