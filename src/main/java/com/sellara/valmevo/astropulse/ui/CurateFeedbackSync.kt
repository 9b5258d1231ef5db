/*
 * Syncs the send-enabled flag and the chat list with the current feedback resource. An error, or a
 * success without text, enables sending and clears the chat. A success with text disables sending
 * and shows that text as the user's message followed by a fixed reply string. Any other resource
 * state leaves both values untouched.
 */
package com.sellara.valmevo.astropulse.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.sellara.valmevo.R
import com.sellara.valmevo.astropulse.models.CurateFeedbackGetResponse
import com.sellara.valmevo.astropulse.viewmodel.Resource

internal suspend fun syncFeedbackState(
    context: Context,
    feedbackState: State<Resource<CurateFeedbackGetResponse>>,
    canSendMessage: MutableState<Boolean>,
    chatMessages: MutableState<List<Curate.ChatMessage>>
) {
    val feedbackLayoutState = feedbackState.value
    when (feedbackLayoutState) {
        is Resource.Error -> {
            canSendMessage.value = true
            chatMessages.value = emptyList()
        }
        is Resource.Success -> {
            // This re-reads the state instead of the value already captured. A null at any step of
            // data, response or response sends the code to the else branch.
            val apiText = (feedbackState.value as Resource.Success<CurateFeedbackGetResponse?>).data?.response?.response
            if (apiText != null) {
                canSendMessage.value = false
                chatMessages.value =
                    listOf(
                        Curate.ChatMessage(apiText, true),
                        Curate.ChatMessage(context.getString(R.string.curate_chat_response), false)
                    )
            } else {
                canSendMessage.value = true
                chatMessages.value = emptyList()
            }
        }
        else -> Unit
    }
}
