/*
 * Suspend callable with the shape of a launch block that opens the astrologer chat, with an
 * optional question, and then clears the shared opening flag.
 */
package com.sellara.valmevo.guide.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

private class OpenAstrologerChat(
    private val context: Context,
    private val question: String?,
    private val isOpeningChat: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            openGuideAstrologerChat(context, question)
        } finally {
            isOpeningChat.value = false
        }
    }
}
