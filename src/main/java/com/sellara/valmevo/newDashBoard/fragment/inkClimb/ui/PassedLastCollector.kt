/*
 * Collects a Boolean flow and runs the callback in passedLast whenever true arrives.
 */
package com.sellara.valmevo.newDashBoard.fragment.inkClimb.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

private class PassedLastCollector(private val passedLast: State<() -> Unit>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The State is read on each emit, so the latest callback runs.
        if (value) passedLast.value()
    }
}
