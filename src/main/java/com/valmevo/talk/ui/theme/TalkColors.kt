package com.valmevo.talk.ui.theme

import androidx.compose.ui.graphics.Color

/** Resolved color tokens for the active theme. */
data class TalkColors(
    val paper: Color,
    val ink: Color,
    val ink2: Color,
    val ink3: Color,
    val rule: Color,
    val accent: Color,
    val accentSoft: Color,
    val ok: Color,
    val warn: Color,
    val error: Color,
)
