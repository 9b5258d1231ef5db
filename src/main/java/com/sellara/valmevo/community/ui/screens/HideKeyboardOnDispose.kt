/*
 * Runs the supplied hideKeyboardHard callback when the disposable effect that owns it is disposed.
 */
package com.sellara.valmevo.community.ui.screens

import androidx.compose.runtime.DisposableEffectResult

private class HideKeyboardOnDispose(
    private val hideKeyboardHard: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        hideKeyboardHard()
    }
}
