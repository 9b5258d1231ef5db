package com.sellara.valmevo.chartTab.ui.screen

import com.sellara.valmevo.chartTab.model.uiModel.BirthChartActionItemV3

/**
 * Opens an astrologer chat session for the given action item and always calls [onComplete]
 * afterwards, also when opening the chat fails.
 */
suspend fun ModifyBirthFragmentV3.openChatFromActionItem(
    actionItem: BirthChartActionItemV3,
    onComplete: () -> Unit,
) {
    val fragment = this@openChatFromActionItem
    // An exception from opening the chat still reaches the caller, but only after onComplete has
    // run. A null title becomes empty.
    try {
        fragment.createAstrologerSessionAndOpenChat(
            fragment.requireContext(),
            fragment.selectedProfile.value,
            actionItem.title ?: "",
            actionItem.astrologer_name,
            actionItem.astrologer_type,
        )
    } finally {
        onComplete()
    }
}
