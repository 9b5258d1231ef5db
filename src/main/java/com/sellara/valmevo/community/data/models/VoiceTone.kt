/*
 * Names four voice tones, each carrying a lowercase string value.
 */
package com.sellara.valmevo.community.data.models

enum class VoiceTone(val value: String) {
    REFLECTIVE("reflective"),
    DIRECT("direct"),
    WARM("warm"),
    ANALYTICAL("analytical")
}
