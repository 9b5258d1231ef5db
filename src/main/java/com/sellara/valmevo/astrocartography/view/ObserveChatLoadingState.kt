/*
 * Feeds the chat loading flow into ChatLoadingCollector, suspending for as long as collection
 * runs.
 */
package com.sellara.valmevo.astrocartography.view

internal suspend fun Acg.observeChatLoadingState() {
    this@observeChatLoadingState.chatViewModel.isLoading.collect(
        ChatLoadingCollector(this)
    )
}
