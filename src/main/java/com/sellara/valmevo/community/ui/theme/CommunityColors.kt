package com.sellara.valmevo.community.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for the community screens.
 */
data class CommunityColors(
    val backgroundPrimary: Color,
    val backgroundSecondary: Color,
    val backgroundTertiary: Color,

    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,

    val accentPrimary: Color,
    val accentWarm: Color,
    val accentTransit: Color,

    val borderLight: Color,
    val divider: Color,

    val surfacePill: Color,

    val error: Color,
    val success: Color,
)
