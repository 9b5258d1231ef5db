package com.sellara.valmevo.guide.model

/**
 * chatQuestion prefers non-blank ask_question message text. It then falls back to question, where
 * blank or "ASK_A_QUESTION" means there is no question.
 */
data class GuideContent(
    val id: String? = null,
    val title: String? = null,
    val messages: List<GuideMessage>? = null,
    val question: String? = null
) {
    /** Finds the optional chat question for this guide. */
    val chatQuestion: String?
        get() = messages.orEmpty()
            .firstOrNull { it.type == "ask_question" }
            ?.text
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?: question?.trim()?.takeUnless { it.isEmpty() || it == "ASK_A_QUESTION" }

    /** Returns the messages without the chat-only ask_question entries. */
    val conversationMessages: List<GuideMessage>
        get() = messages.orEmpty().filterNot { it.type == "ask_question" }
}
