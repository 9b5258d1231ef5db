/*
 * Hides suggestions whenever a non-blank initial question is present; it never sets the flag back
 * to false.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState

fun dismissSuggestionsIfQuestionPresent(
    initialQuestion: String?,
    areSuggestionsDismissed: MutableState<Boolean>,
) {
    if (!initialQuestion.isNullOrBlank()) {
        areSuggestionsDismissed.value = true
    }
}
