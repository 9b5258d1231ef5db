package com.sellara.valmevo.community.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusManager

/** Clears focus and hides the keyboard when leaving composition. */
private class ClearFocusOnDispose(
    private val focusManager: FocusManager,
    private val hideKeyboardHard: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        // Forced, so focus clears even when the focused node would refuse.
        focusManager.clearFocus(force = true)
        hideKeyboardHard()
    }
}
