package com.valmevo.talk.ui.theme

import androidx.compose.runtime.Composable

/** Access to the [TalkColors] provided by the enclosing theme. */
object TalkColorsAccess {
    /**
     * Callable only during composition; returns the colors provided by the nearest enclosing
     * TalkTheme.
     */
    val current: TalkColors
        @Composable get() = LocalTalkColors.current
}
