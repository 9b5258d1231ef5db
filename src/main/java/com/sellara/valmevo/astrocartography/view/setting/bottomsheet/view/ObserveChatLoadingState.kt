/*
 * Collects the chat loading flow into the sheet's controls, suspending while collecting.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

internal suspend fun observeChatLoadingState(
    sheet: LineClickBottomsheet
) {
    sheet.chatviewModel.isLoading.collect(ChatLoadingCollector(sheet))
}
