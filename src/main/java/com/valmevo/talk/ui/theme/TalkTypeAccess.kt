/*
 * Exposes the type scale from LocalTalkType, readable only from composable code.
 */
package com.valmevo.talk.ui.theme

import androidx.compose.runtime.Composable

object TalkTypeAccess {
    val current: TalkType
        @Composable get() = LocalTalkType.current
}
