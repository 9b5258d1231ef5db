/*
 * Resets the pending chip only when no session is being created and a prompt is pending, passing
 * an empty input and null to the setters.
 */
package com.sellara.valmevo.chartTab.ui.component

import androidx.compose.runtime.MutableState

suspend fun clearPendingChipIfNotCreating(
            isCreatingSession: Boolean,
            pendingChipSubmit: MutableState<String?>,
            userInput: MutableState<String>
        ) {
            if (!isCreatingSession && pendingChipSubmit.value != null) {
                setUserInput(userInput,"")
                setPendingChipSubmit(pendingChipSubmit,null)
            }
        }
