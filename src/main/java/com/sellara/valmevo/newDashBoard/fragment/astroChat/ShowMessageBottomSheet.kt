/*
 * Invoked as a no-argument action, it stores this message's id in the shared selected-id state.
 */
package com.sellara.valmevo.newDashBoard.fragment.astroChat

import androidx.compose.runtime.MutableState

class ShowMessageBottomSheet(
    private val message: Message,
    private val selectedMessageIdForBottomSheetDelegate: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        selectedMessageIdForBottomSheetDelegate.value = message.messageId
    }
}
