/*
 * Maps a loading flag onto the sheet's chat button, loader and card.
 */
package com.sellara.valmevo.astrocartography.view.setting.bottomsheet.view

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class ChatLoadingCollector(
    private val sheet: LineClickBottomsheet
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // INVISIBLE keeps the button's space reserved while loading; when false, the loader is
        // removed with GONE instead.
        sheet.binding.ChatButton.visibility = if (value) View.INVISIBLE else View.VISIBLE
        sheet.binding.chatLoader.visibility = if (value) View.VISIBLE else View.GONE
        sheet.binding.chatcard.isEnabled = !value
    }
}
