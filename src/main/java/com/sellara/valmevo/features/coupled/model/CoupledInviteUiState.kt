/*
 * Holds the invite flow's single current state: idle, creating, waiting on a partner, or failed
 * with a message.
 */
package com.sellara.valmevo.features.coupled.model

sealed interface CoupledInviteUiState {
    data object Idle : CoupledInviteUiState
    data object Creating : CoupledInviteUiState
    /**
     * The partnerCompleted flag starts false unless set when the state is built.
     */
    data class Waiting(
        val readingId: String,
        val accessToken: String,
        val readingUrl: String,
        val personAName: String,
        val partnerCompleted: Boolean = false
    ) : CoupledInviteUiState
    data class Error(val message: String) : CoupledInviteUiState
}
