/*
 * Holds one chat entry: isUser separates user text from aiResponse, which may be null, while
 * navigations default to null.
 */
package com.lorbelia.vedicrishii.model

import com.sellara.valmevo.searchAi.model.Navigation

data class ChatMessage(
    val isUser: Boolean,
    val userMessage: String = "",
    val aiResponse: String?,
    val navigations: List<Navigation>? = null,
    val isLoader: Boolean = false
)
