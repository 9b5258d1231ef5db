/*
 * Acts as a DisposableEffect result that disposes each held Coil request, in list order, when
 * disposed.
 */
package com.sellara.valmevo.astropulse.ui

import androidx.compose.runtime.DisposableEffectResult
import coil.request.Disposable

internal class RequestsDisposer(private val requests: List<Disposable>) :
    DisposableEffectResult {
    override fun dispose() = requests.forEach(Disposable::dispose)
}
