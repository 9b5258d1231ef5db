/*
 * Drives the view model's elapsed-time ticker from call UI state: the ticker starts once an InCall
 * state reports Connected, and stops on ended, feedback, error, quota, birth-data or unauthorized
 * states; any other state leaves it as it is.
 */
package com.valmevo.talk.viewmodel

import com.valmevo.talk.domain.CallUiState
import com.valmevo.talk.domain.ConnectionLabel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Starts/stops the elapsed ticker as the call enters / leaves
 * the in-call surface.
 */
internal class ElapsedTickerCollector(
    private val owner: TalkViewModel,
) : FlowCollector<CallUiState> {
    override suspend fun emit(value: CallUiState) {
        when (value) {
            is CallUiState.InCall -> {
                // Every Connected InCall emission calls start again, while connecting or
                // reconnecting emissions neither start nor stop it.
                if (value.connectionLabel == ConnectionLabel.Connected) {
                    owner.startElapsedTicker()
                }
            }
            is CallUiState.Ended,
            is CallUiState.Feedback,
            is CallUiState.Error,
            is CallUiState.QuotaExhausted,
            is CallUiState.NeedsBirthData,
            is CallUiState.Unauthorized,
            -> owner.stopElapsedTicker()
            else -> Unit
        }
    }
}
