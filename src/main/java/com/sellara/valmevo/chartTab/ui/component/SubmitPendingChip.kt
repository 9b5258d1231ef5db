/*
 * Sends the pending chip prompt after a 100 ms pause, doing nothing when no prompt is pending.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun submitPendingChip(
            onSubmitQuestion: (String) -> Unit,
            pendingChipSubmit: MutableState<String?>
        ) {
            val prompt = pendingChipSubmit.value ?: return
            delay(100)
            onSubmitQuestion(prompt)
        }
