/*
 * Wraps a callback as a disposable effect result, so the keyboard-hiding action runs when the
 * effect is disposed.
 */
package com.sellara.valmevo.community.ui.components

import androidx.compose.runtime.DisposableEffectResult

class HideKeyboardOnDispose(private val hideComposerKeyboard: () -> Unit) :
    DisposableEffectResult {
    override fun dispose() {
        hideComposerKeyboard()
    }

}
