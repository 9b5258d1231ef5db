/*
 * Mirrors each loading flag onto the chat views: while loading, the loader shows and the chat icon
 * is hidden and disabled, and both are reversed when loading ends.
 */
package com.sellara.valmevo.astrocartography.view

import android.util.Log
import android.view.View

import kotlinx.coroutines.flow.FlowCollector

internal class ChatLoadingCollector(
    private val acg: Acg
) : FlowCollector<Boolean> {
    override suspend fun emit(isLoading: Boolean) {
        Log.d("ACG_CHAT", "Chat loading = $isLoading")
        acg.binding.chatLoader.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        acg.binding.chatIcon.visibility =
            if (isLoading) View.GONE else View.VISIBLE
        // Disabling the icon, as well as hiding it, blocks taps while a load is in progress.
        acg.binding.chatIcon.isEnabled = !isLoading
    }
}
