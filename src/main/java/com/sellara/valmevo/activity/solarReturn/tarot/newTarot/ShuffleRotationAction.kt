/*
 * Adds one full 360-degree turn to the caller's rotation state, then runs the onShuffleStart
 * callback.
 */
package com.sellara.valmevo.activity.solarReturn.tarot.newTarot

import androidx.compose.runtime.MutableFloatState

private class ShuffleRotationAction(
    private val onShuffleStart: () -> Unit,
    private val rotation: MutableFloatState
) : Function0<Unit> {
    override fun invoke() {
        rotation.floatValue += 360f
        onShuffleStart()
    }
}
