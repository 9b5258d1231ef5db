/*
 * Shows suggestions again only when there is no history, the input is blank and there is no
 * initial question.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

fun resetSuggestionsIfEmpty(
    initialQuestion: String?,
    messageHistory: State<List<Message>>,
    messageText: MutableState<String>,
    areSuggestionsDismissed: MutableState<Boolean>,
) {
    // All three must hold. Any one of them being present leaves the flag unchanged.
    if (messageHistory.value.isEmpty() && messageText.value.isBlank() && initialQuestion.isNullOrBlank()) {
        areSuggestionsDismissed.value = false
    }
}
