/*
 * Feeds every session id emission to the collector that opens the chat.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

internal suspend fun observeChatSessionAcg(
    sheet: LineClickBottomsheet
) {
    sheet.chatviewModel.sessionId_acg.collect(ChatSessionCollector(sheet))
}
