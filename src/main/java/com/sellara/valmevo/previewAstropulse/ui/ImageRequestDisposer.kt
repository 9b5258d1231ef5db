/*
 * Cancels every held image request when the effect that owns them leaves composition.
 */
package com.sellara.valmevo.previewAstropulse.ui

import androidx.compose.runtime.DisposableEffectResult
import coil.request.Disposable

internal class ImageRequestDisposer(
    private val requests: List<Disposable>,
) : DisposableEffectResult {
    override fun dispose() {
        requests.forEach(Disposable::dispose)
    }
}
