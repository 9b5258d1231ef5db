package com.valmevo.talk.viewmodel

import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.network.NetworkState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Translates [NetworkState] emissions into a banner string surfaced via
 * `recoverableError`. Auto-clears on the next [NetworkState.Available]
 * if and only if the banner is the network-owned string — a real agent
 * error that landed in the meantime is preserved.
 */
internal class NetworkStateCollector(
    private val owner: TalkViewModel,
) : FlowCollector<NetworkState> {
    override suspend fun emit(value: NetworkState) {
        when (value) {
            NetworkState.Unavailable -> owner._state.update { current ->
                if (current is CallUiState.InCall) {
                    // Replaces any existing recoverableError while offline. Outside InCall, going
                    // offline is ignored.
                    current.copy(recoverableError = "You're offline.")
                } else {
                    current
                }
            }
            // Clears only on an exact match with the offline text. Both strings must stay
            // identical, or the banner will never clear.
            NetworkState.Available -> owner._state.update { current ->
                if (current is CallUiState.InCall &&
                    current.recoverableError == "You're offline."
                ) {
                    current.copy(recoverableError = null)
                } else {
                    current
                }
            }
        }
    }
}
