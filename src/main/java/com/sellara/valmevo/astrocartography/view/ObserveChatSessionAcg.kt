/*
 * Feeds the ACG session-id flow into ChatSessionCollector, suspending for as long as collection
 * runs.
 */
package com.sellara.valmevo.astrocartography.view

internal suspend fun Acg.observeChatSessionAcg() {
    this@observeChatSessionAcg.chatViewModel.sessionId_acg.collect(
        ChatSessionCollector(this)
    )
}
