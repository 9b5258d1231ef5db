package com.sellara.valmevo.festiveTasks.ui

import androidx.compose.runtime.MutableState

// Copies the page visibility into the story page's content state
class StoryPageContentVisibilityTask(private val isVisible: Boolean, private val showContent: MutableState<Boolean>) {
    suspend operator fun invoke() {
        // Writing the state recomposes whatever reads showContent.
        showContent.value = isVisible
    }
}
