package com.valmevo.talk.ui.theme

import androidx.compose.ui.text.TextStyle

/**
 * Type scale: display/h1/h2/h3 headings, body, small and mono text styles.
 */
data class TalkType(
    val display: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val body: TextStyle,
    val small: TextStyle,
    val mono: TextStyle,
)
