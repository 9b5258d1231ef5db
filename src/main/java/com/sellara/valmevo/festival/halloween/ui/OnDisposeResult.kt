/*
 * Serves as a DisposableEffect's cleanup result and calls the callback with false when the effect
 * is disposed.
 */
package com.sellara.valmevo.festival.halloween.ui

import androidx.compose.runtime.DisposableEffectResult

internal class OnDisposeResult(
    private val onResultChanged: (Boolean) -> Unit
) : DisposableEffectResult {
    override fun dispose() {
        onResultChanged(false)
    }
}
