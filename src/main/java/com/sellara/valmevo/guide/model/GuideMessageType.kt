package com.sellara.valmevo.guide.model

/** Message roles inside a guide conversation. */
enum class GuideMessageType(val key: String) {
    /**
     * Keys must match the message type strings in the guide JSON.
     */
    BOT("bot"),
    USER("user"),
    NEXT_TOPIC("next_topic")
}
