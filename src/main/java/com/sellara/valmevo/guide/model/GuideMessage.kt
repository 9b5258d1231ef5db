/*
 * One guide chat entry parsed from JSON; its type string picks a display role.
 */
package com.sellara.valmevo.guide.model

data class GuideMessage(
    val type: String? = null,
    val text: String? = null
) {
    /**
     * Unknown or null types fall back to BOT.
     */
    val messageType: GuideMessageType
        get() = when (type) {
            GuideMessageType.USER.key -> GuideMessageType.USER
            GuideMessageType.NEXT_TOPIC.key -> GuideMessageType.NEXT_TOPIC
            else -> GuideMessageType.BOT
        }
}
